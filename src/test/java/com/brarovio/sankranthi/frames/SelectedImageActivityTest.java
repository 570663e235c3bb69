/*
 * Robolectric tests of the editor screen, SelectedImageActivity, driven through its fields and its
 * click methods called with a null view. They cover the frame chosen from the pos extra and the
 * exclusive frames and effects panels. They also cover the pixel effects shown behind a progress
 * dialog, and the text dialog with its font spinner and colour picker. The rest check saving and
 * sharing the composed picture with the rate prompt, drags and pinches, and the frame gallery
 * adapter. Each test builds its editor with editor(), which first stores a striped photo in
 * Global.
 */
package com.brarovio.sankranthi.frames;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectedImageActivityTest {

	static final int GRAY = Color.rgb(250, 250, 250);
	static final int GREEN = Color.rgb(10, 200, 100);

	/** Opens the editor on a photo of three stripes, gray, red and green, at x 0-9, 10-19 and 20-29. */
	static SelectedImageActivity editor(Integer pos) {
		Bitmap photo = Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 30; x++) {
			for (int y = 0; y < 10; y++) {
				photo.setPixel(x, y, x < 10 ? GRAY : x < 20 ? Color.RED : GREEN);
			}
		}
		((Global) RuntimeEnvironment.getApplication()).setBitmap(photo);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectedImageActivity.class);
		if (pos != null) {
			intent.putExtra("pos", pos);
		}
		return Robolectric.buildActivity(SelectedImageActivity.class, intent).setup().get();
	}

	static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/** Picasso decodes the frame on its own threads and hands it to the main looper. */
	static Bitmap loaded(ImageView cell) throws InterruptedException {
		// Tries up to 500 rounds of a 10 ms real sleep followed by 10 ms of main-looper time,
		// about 5 s in all. The sleep lets Picasso's threads decode, and idling the looper
		// delivers the result. If nothing arrived, shown() fails with a NullPointerException.
		for (int i = 0; i < 500 && cell.getDrawable() == null; i++) {
			Thread.sleep(10);
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		return shown(cell);
	}

	static int suit(int drawable) {
		// The top-left pixel of a frame drawable is used as its fingerprint, to tell which frame
		// an ImageView shows.
		return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable).getPixel(0, 0);
	}

	@Test
	public void theFrameComesFromPosOrElseTheLayout() {
		// The pos extra carries a frame's view id, not an index: R.id.frame3 maps to suit3, and no
		// extra gives suit1.
		assertEquals(suit(R.drawable.suit3), shown(editor(R.id.frame3).frameImageView).getPixel(0, 0));
		assertEquals(suit(R.drawable.suit1), shown(editor(null).frameImageView).getPixel(0, 0));
	}

	@Test
	public void panelsToggleAndAFrameClickSetsTheOverlayAndClosesThem() {
		SelectedImageActivity editor = editor(null);
		editor.selecteffect(null);
		// Effects opened and then frames gives frames only, so opening one panel hides the other.
		editor.selectframe(null);
		assertPanels(editor, View.VISIBLE, View.GONE);
		editor.selecteffect(null);
		assertPanels(editor, View.GONE, View.VISIBLE);
		// Toggling the open effects panel again closes it, which leaves both panels hidden.
		editor.selecteffect(null);
		assertPanels(editor, View.GONE, View.GONE);
		editor.selectframe(null);
		// Frames opened and closed again also leaves both panels hidden.
		editor.selectframe(null);
		assertPanels(editor, View.GONE, View.GONE);

		editor.selectframe(null);
		// Clicking a frame in the open panel sets the overlay and also hides the panel.
		editor.findViewById(R.id.frame7).performClick();
		assertEquals(suit(R.drawable.suit7), shown(editor.frameImageView).getPixel(0, 0));
		assertPanels(editor, View.GONE, View.GONE);
	}

	static void assertPanels(SelectedImageActivity editor, int frames, int effects) {
		assertEquals(frames, editor.framesScroll.getVisibility());
		assertEquals(effects, editor.effectsScroll.getVisibility());
	}

	@Test
	public void backFinishesTheEditor() {
		SelectedImageActivity editor = editor(null);
		editor.back(null);
		assertTrue(editor.isFinishing());
	}

	@Test
	public void eachEffectShowsItsResultAfterTheProgressDialog() {
		SelectedImageActivity editor = editor(null);
		// Each row gives a button id, an x inside one stripe (5 gray, 15 red, 25 green) and the
		// colour expected there at y 5 once the effect is shown.
		int[][] effectPixelResult = {
				{ R.id.effect1, 5, Color.rgb(255, 255, 250) },
				{ R.id.effect2, 15, Color.rgb(54, 54, 54) },
				{ R.id.effect4, 15, Color.rgb(170, 255, 0) },
				{ R.id.effect5, 25, Color.rgb(10, 0, 0) },
				{ R.id.effect6, 25, Color.rgb(0, 192, 64) } };
		for (int[] effect : effectPixelResult) {
			applyEffect(editor, effect[0]);
			assertEquals(effect[2], shown(editor.mainImageView).getPixel(effect[1], 5));
		}
		// effect7 works through a colour filter on the ImageView rather than a new bitmap; effect3
		// clears that filter and shows Global's own bitmap object again.
		applyEffect(editor, R.id.effect7);
		assertNotNull(editor.mainImageView.getColorFilter());
		applyEffect(editor, R.id.effect3);
		assertNull(editor.mainImageView.getColorFilter());
		assertSame(editor.app.getBitmap(), shown(editor.mainImageView));
	}

	static void applyEffect(SelectedImageActivity editor, int effect) {
		editor.findViewById(effect).performClick();
		// A click must first show a ProgressDialog. One second of main-looper time must then be
		// enough for the result to be shown and the dialog dismissed.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(progress.isShowing());
	}

	/**
	 * The width of "Hoarding" at size 40 serves as a typeface fingerprint, because typefaces
	 * created separately cannot be compared by identity.
	 */
	static float width(Typeface typeface) {
		Paint paint = new Paint();
		paint.setTypeface(typeface);
		paint.setTextSize(40);
		return paint.measureText("Hoarding");
	}

	static Typeface font(int position) {
		// Spinner position p maps to the asset (p+1).ttf, so position 2 is 3.ttf.
		return Typeface.createFromAsset(RuntimeEnvironment.getApplication().getAssets(), (position + 1) + ".ttf");
	}

	@Test
	public void okGivesTheStickerTheTrimmedTextTheColourAndTheChosenFont() {
		SelectedImageActivity editor = editor(null);
		// The spaces around "Old" check that the dialog fills its field with the trimmed current
		// text.
		editor.stickerText.setText(" Old ");
		editor.addtxt(null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText text = dialog.findViewById(R.id.et_view);
		assertEquals("Old", text.getText().toString());
		Spinner fonts = dialog.findViewById(R.id.spinner_text_style);
		assertEquals(8, fonts.getCount());
		for (int i = 0; i < 8; i++) {
			TextView row = (TextView) fonts.getAdapter().getView(i, null, fonts);
			assertEquals("Hoarding", row.getText().toString());
			assertEquals(width(font(i)), width(row.getTypeface()), 0);
		}
		fonts.setSelection(2);
		// Idling lets the spinner's selection callback run before Ok is pressed.
		shadowOf(getMainLooper()).idle();
		text.setText("  Happy Harvest  ");
		dialog.findViewById(R.id.btn_ok).performClick();

		assertEquals("Happy Harvest", editor.stickerText.getText().toString());
		assertEquals(editor.app.getColor(), editor.stickerText.getCurrentTextColor());
		assertEquals(width(font(2)), width(editor.stickerText.getTypeface()), 0);
		// This guards the width check: font 2 must measure differently from font 0, or the
		// previous assertion would prove nothing.
		assertNotEquals(width(font(0)), width(editor.stickerText.getTypeface()), 0);
		// 58 is in sp units, and getTextSize returns pixels, so it is scaled by scaledDensity.
		assertEquals(58 * editor.getResources().getDisplayMetrics().scaledDensity, editor.stickerText.getTextSize(), 0.01);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void cancelLeavesTheSticker() {
		SelectedImageActivity editor = editor(null);
		editor.stickerText.setText("Old");
		editor.addtxt(null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_view)).setText("New");
		// Changing Global's colour before cancel shows that cancel does not apply that colour to
		// the sticker.
		editor.app.setColor(Color.BLUE);
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertEquals("Old", editor.stickerText.getText().toString());
		assertNotEquals(Color.BLUE, editor.stickerText.getCurrentTextColor());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aPickedColourGoesToTheButtonAndAppAtOnceAndToTheStickerOnOk() {
		SelectedImageActivity editor = editor(null);
		editor.app.setColor(Color.rgb(10, 20, 30));
		editor.addtxt(null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		View colorButton = dialog.findViewById(R.id.ibtn_color_text);
		colorButton.performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		assertTrue(picker instanceof ColorPickerDialog);
		// Under android.R.id.content sits the picker's LinearLayout: children 0 to 2 are the bars
		// and child 3 is the Ok button. The bars start from Global's colour, 10, 20, 30.
		LinearLayout bars = (LinearLayout) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(10, ((SeekBar) bars.getChildAt(0)).getProgress());
		assertEquals(30, ((SeekBar) bars.getChildAt(2)).getProgress());

		((SeekBar) bars.getChildAt(0)).setProgress(200);
		int picked = Color.rgb(200, 20, 30);
		assertEquals(picked, ((ColorDrawable) colorButton.getBackground()).getColor());
		assertEquals(picked, editor.app.getColor());
		bars.getChildAt(3).performClick();
		assertFalse(picker.isShowing());
		dialog.findViewById(R.id.btn_ok).performClick();
		assertEquals(picked, editor.stickerText.getCurrentTextColor());
	}

	static File savedFile() {
		// Exactly one file must exist in the save folder under external storage, named image plus
		// digits plus .png.
		File[] saved = new File(Environment.getExternalStorageDirectory(), "Pongall Frames").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().matches("image\\d+\\.png"));
		return saved[0];
	}

	@Test
	public void saveWritesThePictureAndRateOkEndsThePrompt() {
		SelectedImageActivity editor = editor(null);
		editor.stickerText.setText("Hi");
		editor.stickerText.setTextSize(58);
		editor.stickerText.setTextColor(Color.BLUE);
		// Lets pending layout and posted work run, so the views have sizes before save draws them.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		editor.save(null);

		File file = savedFile();
		Bitmap png = BitmapFactory.decodeFile(file.getPath());
		View rl = editor.findViewById(R.id.rl);
		// The PNG has the size of the rl container, so it is that container that gets drawn.
		assertEquals(rl.getWidth(), png.getWidth());
		assertEquals(rl.getHeight(), png.getHeight());
		// The bottom-left pixel must be the frame's corner colour.
		assertEquals(suit(R.drawable.suit1), png.getPixel(0, png.getHeight() - 1));
		ImageView photo = editor.mainImageView;
		// The centre of the photo view shows the red middle stripe, at x 10 to 19 of the
		// 30-pixel-wide photo.
		assertEquals(Color.RED, png.getPixel((photo.getLeft() + photo.getRight()) / 2, (photo.getTop() + photo.getBottom()) / 2));
		int textPixels = 0;
		// Looks for blue pixels only within the sticker's size from the PNG's origin, which holds
		// while the sticker has not been moved.
		for (int x = 0; x < editor.stickerText.getWidth(); x++) {
			for (int y = 0; y < editor.stickerText.getHeight(); y++) {
				textPixels += png.getPixel(x, y) == Color.BLUE ? 1 : 0;
			}
		}
		assertTrue(textPixels > 0);
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getPath()));
		assertEquals("Image Saved to SD Card", ShadowToast.getTextOfLatestToast());

		AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(rate.isShowing());
		rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		// The positive button stores "1" under rate_status and opens the app's store page with
		// ACTION_VIEW.
		assertEquals("1", editor.getSharedPreferences("Rate_Preferences", Context.MODE_PRIVATE).getString("rate_status", null));
		Intent market = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.brarovio.sankranthi.frames", market.getDataString());
		file.delete();
		editor.save(null);
		// Once rated, a later save shows no new prompt, so the latest dialog is still the old one.
		assertSame(rate, ShadowDialog.getLatestDialog());
	}

	@Test
	public void rateCancelAsksAgainOnTheNextSave() {
		SelectedImageActivity editor = editor(null);
		editor.save(null);
		AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
		// The negative button closes the prompt without starting anything, so the next save shows
		// a new prompt.
		rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(rate.isShowing());
		assertNull(shadowOf(editor).getNextStartedActivity());
		editor.save(null);
		assertNotSame(rate, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void shareSendsTheSavedPicture() {
		SelectedImageActivity editor = editor(null);
		editor.share(null);
		Intent chooser = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share image using", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		// Share must save first: savedFile() requires exactly one saved file, and the stream extra
		// is that file's URI.
		assertEquals(Uri.fromFile(savedFile()), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void aFailedWriteIsToldAndShareSendsNothing() throws Exception {
		SelectedImageActivity editor = editor(null);
		Environment.getExternalStorageDirectory().mkdirs();
		// A plain file where the save folder should be makes the write fail. The test then expects
		// the error toast, no media scan and no chooser.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Pongall Frames").createNewFile());
		editor.share(null);
		assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
		assertNull(shadowOf(editor).getNextStartedActivity());
	}

	@Test
	public void dragsMoveThePhotoAndTheStickerAndASpreadEnlargesThePhoto() {
		SelectedImageActivity editor = editor(null);
		// A drag from (100, 100) to (140, 130) must translate the view by 40 and 30.
		assertDragMoves(editor.mainImageView);
		editor.addtxt(null);
		// Ok in the text dialog is pressed before the sticker drag is tested.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertDragMoves(editor.stickerText);

		touch(editor.mainImageView, MotionEvent.ACTION_DOWN, 100);
		// touch() places the fingers at x 200 and 200+spread, so the span grows 700, 900, 1100, a
		// ratio of about 1.57, which must give a scale above 1.2.
		touch(editor.mainImageView, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 700);
		touch(editor.mainImageView, MotionEvent.ACTION_MOVE, 900);
		touch(editor.mainImageView, MotionEvent.ACTION_MOVE, 1100);
		assertTrue(editor.mainImageView.getScaleX() > 1.2f);
	}

	static void assertDragMoves(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 140, 130, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 140, 130, 0));
		assertEquals(40, view.getTranslationX(), 0.01);
		assertEquals(30, view.getTranslationY(), 0.01);
	}

	/** A touch of two fingers spread apart on a line, or of one finger for ACTION_DOWN. */
	static void touch(View view, int action, float spread) {
		// ACTION_DOWN carries one pointer; the pointer-down and move events carry two. The second
		// finger's index is shifted into the action.
		int count = action == MotionEvent.ACTION_DOWN ? 1 : 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = 200 + i * spread;
			coords[i].y = 300;
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0));
	}

	@Test
	public void frameGalleryCellsShowEachFrameAndAreReused() throws InterruptedException {
		SelectedImageActivity.FrameGalleryAdapter adapter = editor(null).galleryAdapter;
		// 14 cells. Position 8 must show suit1 and position 1 suit2, so a cell's frame is not
		// simply position+1.
		assertEquals(14, adapter.getCount());
		ImageView cell = (ImageView) adapter.getView(8, null, null);
		assertEquals(200, cell.getLayoutParams().width);
		assertEquals(200, cell.getLayoutParams().height);
		assertEquals(ImageView.ScaleType.FIT_XY, cell.getScaleType());
		assertEquals(suit(R.drawable.suit1), loaded(cell).getPixel(0, 0));
		assertNotNull(cell.getBackground());
		// Passing the cell back as convertView must return the same view, and its image is then
		// replaced.
		assertSame(cell, adapter.getView(1, cell, null));
		assertEquals(suit(R.drawable.suit2), loaded(cell).getPixel(0, 0));
	}
}
