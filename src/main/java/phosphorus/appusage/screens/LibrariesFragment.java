/*
 * Bottom sheet that shows an HTML page bundled in the app's assets in a WebView, loaded from a
 * local file URL when the view is created.
 */
package phosphorus.appusage.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import phosphorus.appusage.databinding.FragmentThirdPartyBinding;

public class LibrariesFragment extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment adds the returned root view itself.
        final FragmentThirdPartyBinding binding
                = FragmentThirdPartyBinding.inflate(inflater, container, false /* attachToRoot */);
        binding.webView.loadUrl("file:///android_asset/libraries.html");
        return binding.getRoot();
    }
}
