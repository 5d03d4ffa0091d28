/*
 * Shows the user's local videos in a list backed by MyVideosViewModel. initObservers asks the view
 * model to load, then collects its videos flow tied to the fragment lifecycle and passes each
 * emitted list to LocalVideoAdapter. Item taps go to DispatchLambda with this fragment and 10, and
 * the header button opens headerFragment with IapFragmentArgs(false).
 */
package com.melvalia.filter.quiz.choicegames.effect.ui.fragment

import app.media.list.LocalVideoAdapter
import app.ui.MyVideoBinding
import app.support.collectFlowWithLifecycle as collectWithLifecycle
import app.action.DispatchLambda
import app.quiz.listeners.IapFragmentArgs
import support.navigateBack
import support.logEvent
import support.safeNavigate
import support.setNavigationBackListener
import quiz.video.MyVideosViewModel
import v4.BaseBindingFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import com.melvalia.filter.quiz.choicegames.effect.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyVideoFragment : BaseBindingFragment<MyVideoBinding>() {
    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): MyVideoBinding {
        return MyVideoBinding.inflate(inflater, container, false)
    }

    private val viewModel: MyVideosViewModel by viewModel()

    /**
     * Overrides the base root view with the binding's imageView.
     */
    override fun getRootView(): View {
        return binding.imageView
    }

    private val videoAdapter by lazy {
        LocalVideoAdapter { DispatchLambda(this, 10)(it) }
    }

    override fun initViews() {
        super.initViews()
        binding.recyclerView.apply {
            adapter = videoAdapter
            itemAnimator = DefaultItemAnimator()
        }
        logEvent("osv_my_videos", null)
    }

    override fun initListeners() {
        super.initListeners()
        setNavigationBackListener {
            navigateBack()
        }
        binding.header.button.setOnClickListener {
            safeNavigate(R.id.headerFragment, IapFragmentArgs(false).toBundle())
        }
    }

    override fun initObservers() {
        // Loading is started before collection begins, and every list the flow emits afterwards
        // replaces the adapter's contents.
        viewModel.loadVideos()
        collectWithLifecycle(viewModel.videos) {
            videoAdapter.submitList(it)
        }
    }
}
