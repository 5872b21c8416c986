/*
 * Builds a developer page where each button calls one DebugToolsViewModel action and then shows a
 * short "done" toast, whatever that action did. The remote-logging button flips the flag held by
 * the view model and then relabels itself from the value read back. The view binding only exists
 * between onCreateView and onDestroyView, and every listener reaches views through it. Back
 * navigation opens ComposeActivity instead of popping this fragment.
 */
package com.lorvarix.driverapp.home.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.BaseFragment
import com.lorvarix.driverapp.databinding.FragmentDebugToolsBinding
import com.lorvarix.driverapp.designv2.home.ui.ComposeActivity
import com.lorvarix.driverapp.home.viewmodel.settings.DebugToolsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Developer page of DebugToolsActivity: each button invalidates one token or session, or runs one
 * of the debug workers after a delay, so the app can be sent to the background first.
 */
class DebugToolsFragment : BaseFragment() {

    /**
     * Nullable backing field for the binding, cleared in onDestroyView; the non-null accessor
     * below throws if it is read outside the view's lifetime.
     */
    private var _binding: FragmentDebugToolsBinding? = null
    private val binding get() = _binding!!

    private val debugToolsViewModel: DebugToolsViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDebugToolsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.getLeftImageButton().setOnClickListener { onBackPressed() }

        // Each of these buttons makes its call first and toasts afterwards, so the toast only
        // confirms that the call returned.
        binding.refreshToken.setOnClickListener { debugToolsViewModel.invalidateRefreshToken(); done() }
        binding.accessToken.setOnClickListener { debugToolsViewModel.invalidateAccessToken(); done() }
        binding.awsAuthToken.setOnClickListener { debugToolsViewModel.invalidateAWSAuthToken(); done() }
        binding.firebaseToken.setOnClickListener { debugToolsViewModel.invalidateFirebaseToken(); done() }
        binding.authSessionInvalidation.setOnClickListener { debugToolsViewModel.invalidateAuthSession(); done() }
        binding.resetAwsClient.setOnClickListener { debugToolsViewModel.resetAwsClient(); done() }

        // Sets the label once from the stored flag, so it is correct before the first tap.
        showRemoteLogging()
        binding.enableRemoteLogging.setOnClickListener {
            // Writes the opposite of the current value, then re-reads it, so the label follows
            // whatever the view model reports rather than a local copy.
            debugToolsViewModel.setRemoteLoggingEnabled(!debugToolsViewModel.isRemoteLoggingEnabled())
            showRemoteLogging()
        }

        binding.backgroundTokenInvalidation.setOnClickListener {
            // Only the worker class is passed; how and when it runs is decided by runDebugWorker.
            debugToolsViewModel.runDebugWorker(DebugTokensWorker::class.java)
            done()
        }
        binding.authAndAWSSessionInvalidation.setOnClickListener {
            debugToolsViewModel.runDebugWorker(DebugExpireSessionsWorker::class.java)
            done()
        }
        binding.timedAwsSessionInvalidation.setOnClickListener {
            debugToolsViewModel.runDebugWorker(DebugInvalidateOpenIdTokensWorker::class.java)
            done()
        }
        binding.timedAwsTokenDeletion.setOnClickListener {
            debugToolsViewModel.runDebugWorker(DebugDeleteOpenIdTokensWorker::class.java)
            done()
        }
    }

    override fun onBackPressed() {
        // With FLAG_ACTIVITY_CLEAR_TOP, if ComposeActivity is already in the task, the activities
        // above it, this one included, are closed.
        startActivity(Intent(requireContext(), ComposeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }

    private fun showRemoteLogging() {
        binding.enableRemoteLogging.setText(
            if (debugToolsViewModel.isRemoteLoggingEnabled()) R.string.debug_tools_disable_remote_logging
            else R.string.debug_tools_enable_remote_logging
        )
    }

    private fun done() {
        Toast.makeText(requireContext(), R.string.debug_tools_done, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to stop holding the
        // destroyed view hierarchy.
        _binding = null
    }
}
