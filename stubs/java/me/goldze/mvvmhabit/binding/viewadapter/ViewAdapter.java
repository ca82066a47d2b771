// Stand-in for the MVVMHabit library's binding adapters (not served by any registry here).
package me.goldze.mvvmhabit.binding.viewadapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

@SuppressWarnings("unchecked")
public class ViewAdapter {

    /** A tap runs the command, handing it the tapped view. */
    @BindingAdapter("onClickCommand")
    public static void onClickCommand(View view, final BindingCommand clickCommand) {
        // The library's adapter throttles taps, by default to one per second; here every tap runs
        // the command.
        view.setOnClickListener(v -> {
            if (clickCommand != null) {
                clickCommand.execute(v);
            }
        });
    }

    /** Each text change runs the command with the new text. */
    @BindingAdapter("onTextChangeCommand")
    public static void onTextChangeCommand(TextView textView, final BindingCommand textChanged) {
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textChanged != null) {
                    textChanged.execute(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
