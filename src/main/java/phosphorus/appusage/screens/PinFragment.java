/*
 * Modal PIN dialog with two modes read from the arg_mode argument: checking four digits against
 * the PIN in AppPrefs, or entering a new PIN twice and saving it. onDigit and onDelete edit the
 * pin and confirmPin strings, and each edit ends in updatePins. updatePins redraws four dots, sets
 * the title and decides the outcome once enough digits exist. On success it notifies the listener
 * from setListener and dismisses; on failure it shows a toast and clears the input.
 */
package phosphorus.appusage.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import java.util.Objects;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.databinding.PinFragmentBinding;
import phosphorus.appusage.utils.AppPrefs;

public final class PinFragment extends DialogFragment implements PinInputListener {

    public static final Companion Companion = new Companion();

    private PinFragmentBinding binding;
    private PinResultListener listener;
    // 1 checks the stored PIN, 0 sets a new PIN with confirmation
    private int mode = 1;
    private String pin = "";
    private String confirmPin = "";

    @Override
    public void onResume() {
        super.onResume();
        // Posting runs this after the current layout pass; the progress view is then hidden and
        // the content animates to full opacity and zero offset.
        binding.getRoot().post(new Runnable() {
            @Override

            public final void run() {
                binding.progress.setVisibility(View.GONE);
                binding.content.setVisibility(View.VISIBLE);

                binding.content.animate().alpha(1.0f).translationY(0.0f).start();
            }
        });
    }

    @Override
    public int getTheme() {
        return R.style.DialogTheme;
    }

    public final void setListener(final PinResultListener pinResultListener) {
        this.listener = pinResultListener;
    }

    private final void updatePins() {
        String text;
        // In set mode a full first PIN moves to the confirmation stage, and the dots then track
        // confirmPin; e.g. pin "1234" with confirmPin "12" lights two dots.
        if (mode == 0 && pin.length() == 4) {
            binding.title.setText(getString(R.string.restr_pin_confirm_pin));
            text = confirmPin;
        } else {
            binding.title.setText(getString(R.string.kg_pin_instructions));
            text = pin;
        }
        final int length = text.length();
        // Dot i (1 to 4) is selected once at least i digits are entered.
        for (int i = 1; i <= 4; i++) {
            final View childAt = binding.pinDigitContainer1.getChildAt(i - 1);
            childAt.setSelected(i <= length);
        }
        if (mode == 1) {
            if (pin.length() != 4) {
                return;
            }
            if (!Objects.equals(pin, AppPrefs.getPin(requireContext()))) {
                Toast.makeText(requireContext(), R.string.keyguard_password_wrong_pin_code, Toast.LENGTH_LONG).show();
                // After clearing, the recursive updatePins at the end redraws empty dots and
                // returns early, because pin no longer has four digits.
                pin = "";
            } else {
                final PinResultListener listener = this.listener;
                if (listener != null) {
                    listener.onPinVerified();
                }
                dismiss();
                return;
            }
        } else {
            if (pin.length() != 4 || confirmPin.length() != 4) {
                return;
            }
            if (Objects.equals(pin, confirmPin)) {
                AppPrefs.setPin(requireContext(), pin);
                final PinResultListener listener = this.listener;
                if (listener != null) {
                    listener.onPinSet();
                }
                dismiss();
                return;
            }
            Toast.makeText(requireContext(), R.string.mismatchPin, Toast.LENGTH_LONG).show();
            pin = "";
            confirmPin = "";
        }
        updatePins();
    }

    @Override
    public void onDigit(final int digit) {
        if (pin.length() < 4) {
            pin += digit;
        } else if (confirmPin.length() < 4 && mode == 0) {
            confirmPin += digit;
        }
        updatePins();
    }

    @Override
    public void onDelete() {
        // Trims confirmPin first; when it is empty, trimming pin takes set mode back from
        // confirmation to first entry.
        if (confirmPin.length() > 0 && mode == 0) {
            confirmPin = confirmPin.substring(0, confirmPin.length() - 1);
        } else if (pin.length() > 0) {
            pin = pin.substring(0, pin.length() - 1);
        }
        updatePins();
    }

    @Override
    public void onBack() {
        // In check mode, backing out opens the home screen and finishes this activity and those
        // below it with the same affinity, rather than revealing the app behind the dialog.
        if (mode == 1) {
            final Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            ActivityCompat.finishAffinity(requireActivity());
            return;
        }
        dismiss();
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup,
                             final Bundle bundle) {
        pin = "";
        confirmPin = "";
        // With cancelable off, the back key and outside touches do not dismiss it, so closing is
        // left to the dismiss calls in this class.
        setCancelable(false);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            mode = arguments.getInt("arg_mode", 1);
        }
        binding = PinFragmentBinding.inflate(layoutInflater);
        binding.setPinInputListener(this);
        return binding.getRoot();
    }

    public static PinFragment newInstance(final int mode) {
        return Companion.newInstance(mode);
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Putting mode in the arguments keeps it across fragment recreation, since onCreateView
         * reads it back each time.
         */
        public final PinFragment newInstance(final int mode) {
            final Bundle bundle = new Bundle();
            bundle.putInt("arg_mode", mode);
            final PinFragment fragment = new PinFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
