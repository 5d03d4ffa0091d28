/*
 * Holds the state for reading an asset through a file descriptor and reporting back through a
 * LoadListener. The constructor picks a header byte table by Android API level. openStream returns
 * null instead of throwing when an asset cannot be opened as a descriptor, and tells the listener
 * when the cause is compression. postResult hands a result to the executor inside a LoaderTask.
 */
package app.cache;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Build;

import executor.TaskExecutorProvider;
import task.LoaderTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class AssetLoader {

    public final byte[] headerBytes;

    public AssetEntry[] entries;
    public byte[] dataBytes;
    public boolean loaded = false;

    public final Executor executor;
    public final LoadListener listener;
    public final String name;
    public final File file;

    public AssetLoader(AssetManager assetManager, TaskExecutorProvider executor, LoadListener listener, String name, File file) {
        // A TaskExecutorProvider is stored as a plain Executor, so postResult depends only on
        // execute.
        this.executor = executor;
        this.listener = listener;
        this.name = name;
        this.file = file;
        // No table exists below API 24 or above API 34
        headerBytes = switch (Build.VERSION.SDK_INT) {
            case 24, 25 -> ApiSpecificTable.API_24;
            case 26 -> ApiSpecificTable.API_26;
            case 27 -> ApiSpecificTable.API_27;
            case 28, 29, 30 -> ApiSpecificTable.API_28;
            case 31, 32, 33, 34 -> ApiSpecificTable.API_31;
            default -> null;
        };
    }

    public final FileInputStream openStream(AssetManager amgr, String filename) throws IOException {
        FileInputStream streamOrNull;
        try {
            // openFd works only on assets stored uncompressed. A compressed asset raises
            // FileNotFoundException whose message mentions "compressed", which triggers
            // onCompressed.
            AssetFileDescriptor afd = amgr.openFd(filename);
            streamOrNull = afd.createInputStream();
        } catch (FileNotFoundException e) {
            String mesg = e.getMessage();
            if (mesg != null && mesg.contains("compressed")) {
                listener.onCompressed();
            }
            // Any FileNotFoundException ends as null, but other IOExceptions propagate to the
            // caller.
            streamOrNull = null;
        }
        return streamOrNull;
    }

    public final void postResult(int i, Serializable serializable) {
        // The code i and the payload are wrapped with this loader in a LoaderTask, so delivery
        // happens on the executor's thread, not the caller's.
        executor.execute(new LoaderTask(this, i, serializable, 6));
    }
}
