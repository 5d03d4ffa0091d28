/*
 * Continuation for FileDownloader.downloadFile that carries a suspended call's resume result and
 * label.
 */
package app.download;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositorySuspendContinuation extends ContinuationImpl {
    public String fallbackKey;
    public FileDownloader source;
    public String sourceKey;

    public Object result;

    public int label;

    public final FileDownloader downloader;

    public RepositorySuspendContinuation(FileDownloader repository, Continuation completion) {
        super(completion);
        this.downloader = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting label's top bit marks a resume. downloadFile is then re-entered with null
        // arguments and this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.downloader.downloadFile(null, null, null, this);
    }
}
