/*
 * Stand-in for the support library's AlertDialog, known here only by its shrunk names (d, and d.a
 * its Builder). Only the members that the app calls; they hand on to android.app.AlertDialog.
 */
package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class d {

	private final AlertDialog dialog;

	d(AlertDialog dialog) {
		this.dialog = dialog;
	}

	public void show() {
		dialog.show();
	}

	public static class a {

		private final AlertDialog.Builder builder;

		public a(Context context) {
			builder = new AlertDialog.Builder(context);
		}

		/** Sets the title. */
		public a a(CharSequence title) {
			builder.setTitle(title);
			return this;
		}

		/** Sets the message. */
		public a b(CharSequence message) {
			builder.setMessage(message);
			return this;
		}

		/** Sets the positive button. */
		public a a(CharSequence text, DialogInterface.OnClickListener listener) {
			builder.setPositiveButton(text, listener);
			return this;
		}

		/** Sets the negative button. */
		public a b(CharSequence text, DialogInterface.OnClickListener listener) {
			builder.setNegativeButton(text, listener);
			return this;
		}

		/** Creates the dialog. */
		public d b() {
			return new d(builder.create());
		}
	}
}
