/*
 * A dialog that picks an opaque colour with three SeekBars, each running 0 to 255 and started from
 * initialColor's red, green and blue. The constructor builds the whole view in code. The dialog
 * itself is the listener for all three bars, so a move on any bar rebuilds the colour from all
 * three and passes it to the caller at once. Ok only dismisses the dialog.
 */
package com.brarovio.sankranthi.frames;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Picks an opaque colour with three SeekBars, red, green and blue, that start at initialColor's
 * channels. Each change is handed to the listener at once; Ok closes the dialog.
 */
public class ColorPickerDialog extends Dialog implements SeekBar.OnSeekBarChangeListener {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	private final OnColorChangedListener listener;
	private final SeekBar[] channelBars = new SeekBar[3];

	public ColorPickerDialog(Context context, int initialColor, OnColorChangedListener listener) {
		super(context);
		this.listener = listener;
		setTitle("Red, green, blue");
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		// The alpha of initialColor is dropped here, and Color.rgb later always gives alpha 255.
		// For example, argb(128, 10, 20, 30) seeds the bars with 10, 20 and 30, and the first
		// change reports an opaque colour.
		int[] channels = { Color.red(initialColor), Color.green(initialColor), Color.blue(initialColor) };
		for (int i = 0; i < channelBars.length; i++) {
			channelBars[i] = new SeekBar(context);
			channelBars[i].setMax(255);
			channelBars[i].setProgress(channels[i]);
			// The listener is attached after setProgress, so seeding the bars reports no colour to
			// the caller.
			channelBars[i].setOnSeekBarChangeListener(this);
			layout.addView(channelBars[i]);
		}
		Button ok = new Button(context);
		ok.setText("Ok");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing reports nothing more, since every change has already reached the
				// listener; no step restores initialColor.
				dismiss();
			}
		});
		layout.addView(ok);
		setContentView(layout);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// All three bars are read rather than only the progress argument, so the reported colour
		// is whole whichever bar moved. fromUser is ignored, so changes made in code are reported
		// too.
		listener.colorChanged(Color.rgb(channelBars[0].getProgress(), channelBars[1].getProgress(),
				channelBars[2].getProgress()));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
