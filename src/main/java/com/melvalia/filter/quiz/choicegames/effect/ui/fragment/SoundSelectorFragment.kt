/*
 * Lists the sounds for a video and lets the user preview them through one MediaState player shared
 * with the adapter. The chosen sound is written back to the parent-scoped HomeViewModel.
 * observeData calls refresh with the soundId argument and then mirrors videosState into the
 * adapter. Tapping a row calls selectSound. Only the in-screen back button copies the selected
 * entry into updateSound before leaving.
 */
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
import com.melvalia.filter.quiz.choicegames.effect.data.model.SoundPresentationModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.support.collectFlowWithLifecycle
import app.support.navigateBack
import app.support.logEvent
import app.support.registerBackPressedCallback
import app.support.setNavigationBackListener
import quiz.video.HomeViewModel

class SoundSelectorFragment : BaseFragment<SoundSelectorFragmentBinding>(), View.OnClickListener {

    val viewModel by viewModel<HomeViewModel>(ownerProducer = { requireParentFragment() })
    private val soundArgs by navArgs<SoundSelectorFragmentArgs>()
    /**
     * This holds the soundId nav argument and is passed to refresh.
     */
    private val videoPosition: Int by lazy { soundArgs.soundId }
    private val videoId: String by lazy { soundArgs.quizPackageId }
    /**
     * One instance is given to the adapter and also controlled by this fragment's pause, resume
     * and detach, so all of them act on the same player.
     */
    private val soundPlayer by lazy { MediaState(requireContext()) }

    private val soundAdapter by lazy {
        SoundAdapter(
            {
                // The cast throws if the adapter passes back any item that is not a
                // SoundPresentationModel.
                viewModel.selectSound((it as SoundPresentationModel).sound)
            },
            soundPlayer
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
        // Toolbar and system back leave without calling updateSound, so only btn_back hands the
        // selection back.
        setNavigationBackListener {
            navigateBack()
        }
        registerBackPressedCallback {
            navigateBack()
        }

        binding.btnBack.setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        binding.recyclerView.adapter = soundAdapter

        logEvent("osv_list_sounds", mapOf("video_id" to videoId))
    }

    override fun observeData() {
        // refresh is called before collection starts, so every observeData call asks for the list
        // again.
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

                navigateBack()
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Pending handler callbacks are removed first so none of them reach the player after it is
        // released.
        soundPlayer.handler.removeCallbacksAndMessages(null)
        soundPlayer.player.apply {
            stop()
            release()
        }
    }

    override fun onPause() {
        super.onPause()
        // Only the player is paused here; the playing flag is left unchanged, so onResume can
        // restart the sound that was being previewed.
        soundPlayer.player.pause()
    }

    override fun onResume() {
        super.onResume()
        soundPlayer.takeIf { it.playing }?.player?.start()

        AnalyticsBuilder(requireContext()).build().tracker().logEvent(
            bundleOf("screen_name" to "SoundSelectorFragment", "screen_class" to "SoundSelectorFragment"),
            "screen_view"
        )
    }

}
