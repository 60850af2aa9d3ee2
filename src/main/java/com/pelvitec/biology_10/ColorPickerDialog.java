/*
 * Shows an RGB colour chooser. Three seek bars start from the RED, GREEN and BLUE arguments, and
 * each bar move repaints a preview swatch with the opaque colour they form. The hosting activity
 * must implement NoticeDialogListener. onAttach stores the host, and both buttons call back into
 * it with this fragment, so the host reads the chosen values from the dialog's views itself.
 * Arguments must be set before the dialog is shown, because onCreateDialog calls getArguments()
 * directly.
 */
package com.pelvitec.biology_10;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

public class ColorPickerDialog extends AppCompatDialogFragment implements DialogInterface.OnClickListener {

    /**
     * Last colour painted on the swatch, packed by Color.argb and recomputed on every bar move.
     */
    int rgbColor;
    /**
     * Channel values, seeded from the arguments and refreshed from the bars as they move.
     */
    int red, green, blue;
    boolean PressOkButton = false;
    NoticeDialogListener mListener;

    // Интерфейс обратного вызова, который реализует родительская Activity
    public interface NoticeDialogListener {
        public void onDialogPositiveClick(AppCompatDialogFragment dialog);
        public void onDialogNegativeClick(AppCompatDialogFragment dialog);
    }

    // Инициализация интерфейса обратного вызова, если родительская
    // Activity не реализуем данный интерфейс то выбрасывает исключение
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails for a host that does not implement the interface; it is rethrown with
            // the host's toString so the message names the activity.
            mListener = (NoticeDialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + "must implement NoticeDialogListener");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Получение экземпляра Layout Inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        View view = inflater.inflate(R.layout.colorpicker, null);
        builder.setView(view);
        SeekBar sbRed = view.findViewById(R.id.CPDseekBarRed);
        ImageView ivColor = view.findViewById(R.id.CPDColor);
        SeekBar sbGreen = view.findViewById(R.id.CPDseekBarGreen);
        SeekBar sbBlue = view.findViewById(R.id.CPDseekBarBlue);
        //Извлечение аргументов связанных с данным фрагментом
        red = getArguments().getInt("RED", 0);
        // A missing key falls back to 0, so a dialog given no arguments starts at black.
        green = getArguments().getInt("GREEN", 0);
        blue = getArguments().getInt("BLUE", 0);
        // These calls run before the listener is attached below, so they do not repaint the
        // swatch; it keeps its layout colour until the first bar change.
        sbRed.setProgress(red);
        sbGreen.setProgress(green);
        sbBlue.setProgress(blue);
        SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The cases fall through. Moving red rereads all three bars, and moving green
                // rereads green and blue. With red moved to 200, green at 10 and blue at 30, the
                // swatch becomes argb(255,200,10,30).
                switch (seekBar.getId()) {
                    case R.id.CPDseekBarRed:
                        red = sbRed.getProgress();
                    case R.id.CPDseekBarGreen:
                        green = sbGreen.getProgress();
                    case R.id.CPDseekBarBlue:
                        blue = sbBlue.getProgress();
                        break;
                }
                // Alpha 255 keeps the preview fully opaque whatever the channel values are.
                rgbColor = Color.argb(255, red, green, blue);
                ivColor.setBackgroundColor(rgbColor);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        };
        sbRed.setOnSeekBarChangeListener(seekBarListener);
        sbGreen.setOnSeekBarChangeListener(seekBarListener);
        sbBlue.setOnSeekBarChangeListener(seekBarListener);
        // This fragment is the click listener for both buttons, so onClick below handles them.
        builder.setTitle(R.string.CPDTitle)
               .setPositiveButton(R.string.CPDPosButton, this)
               .setNegativeButton(R.string.CPDNegButton, this);
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive and negative buttons are set, so any other code is ignored.
        switch (which) {
            case Dialog.BUTTON_POSITIVE:
                // Вызов обработчика нажатия положительной кнопки
                mListener.onDialogPositiveClick(this);
                break;
            case Dialog.BUTTON_NEGATIVE:
                // Вызов обработчика нажатия отрицательной кнопки
                mListener.onDialogNegativeClick(this);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }
}
