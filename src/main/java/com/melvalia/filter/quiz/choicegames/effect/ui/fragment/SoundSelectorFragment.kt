package com.melvalia.filter.quiz.choicegames.effect.ui.fragment

import app.media.list.SoundAdapter
import analytics.AnalyticsBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.navArgs
import app.quiz.listeners.SoundSelectorFragmentArgs
import base.BaseFragment
import com.melvalia.filter.quiz.choicegames.effect.R
import app.ui.SoundSelectorFragmentBinding
import app.audio.MediaState
import org.koin.androidx.viewmodel.ext.android.viewModel
import utils.collectFlowWithLifecycle
import utils.destroyLoader
import utils.logEvent
import utils.registerBackPressedCallback
import utils.setNavigationBackListener
import quiz.video.HomeViewModel

class SoundSelectorFragment : BaseFragment<SoundSelectorFragmentBinding>(), View.OnClickListener {

    /**
     * Shared with the parent fragment, so sound selection survives this screen closing.
     */
    val viewModel by viewModel<HomeViewModel>(ownerProducer = { requireParentFragment() })
    private val soundArgs by navArgs<SoundSelectorFragmentArgs>()
    private val videoPosition: Int by lazy { soundArgs.videoPosition }
    private val videoId: String by lazy { soundArgs.videoId }
    private val soundPlayer by lazy { MediaState(requireContext(), null) }

    private val soundAdapter by lazy {
        SoundAdapter(
            onSoundSelected = {
                viewModel.selectSound(it.sound)
            }
        )
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): SoundSelectorFragmentBinding {
        return SoundSelectorFragmentBinding.bind(layoutInflater.inflate(R.layout.sound_selector_fragment, container, false))
    }

    override fun initViews() {
        super.initViews()
        // Toolbar and system back close the screen without calling updateSound.
        setNavigationBackListener {
            destroyLoader()
        }
        registerBackPressedCallback {
            destroyLoader()
        }

        binding.btnBack.setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        binding.recyclerView.adapter = soundAdapter

        logEvent("osv_list_sounds", mapOf("video_id" to videoId))
    }

    override fun observeData() {
        // Runs before collection starts, on every call to observeData.
        viewModel.refresh(videoPosition)
        collectFlowWithLifecycle(viewModel.videosState) { soundAdapter.submitList(it) }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> {
                logEvent("click_v_list_sound", null)
                // Hand the selected sound back to the shared view model
                val selectedSound = viewModel.videosState.value.find { it.selected }?.sound
                viewModel.updateSound(selectedSound)

                destroyLoader()
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Pending callbacks are removed before stop and release so none runs against a released
        // player.
        soundPlayer.handler.removeCallbacksAndMessages(null)
        soundPlayer.mediaPlayer.apply {
            stop()
            release()
        }
    }

    override fun onPause() {
        super.onPause()
        soundPlayer.mediaPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        // Restarts playback only if the state was playing when paused.
        soundPlayer.takeIf { it.isPlaying }?.mediaPlayer?.start()

        AnalyticsBuilder(requireContext()).build().tracker().logEvent(
            bundleOf("screen_name" to "SoundSelectorFragment", "screen_class" to "SoundSelectorFragment"),
            "screen_view"
        )
    }

}
