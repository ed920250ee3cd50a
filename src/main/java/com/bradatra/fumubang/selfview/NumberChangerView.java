/*
 * A quantity stepper: a minus image, a text field and a plus image, inflated from a layout, around
 * an integer count kept between min and max. Image clicks, numset and initWithPar change count and
 * then call updateUI, which rewrites the field and swaps the icons to enabled or disabled by
 * whether count sits at a bound. An optional NumberChanger hears accepted values through changeto
 * and out-of-range ones through invalid or reachMax, with the view's tag passed along.
 */
package com.bradatra.fumubang.selfview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.util.BitmapResizer;

public class NumberChangerView extends LinearLayout implements View.OnClickListener {

	ImageView imageView_sub;
	EditText edittext_count;

	ImageView imageView_add;

	public EditText getEdittext_count() {
		return edittext_count;
	}

	/**
	 * @return the numberchanger
	 */
	public NumberChanger getNumberchanger() {
		return numberchanger;
	}



	/**
	 * @param numberchanger the numberchanger to set
	 */
	public void setNumberchanger(NumberChanger numberchanger) {
		this.numberchanger = numberchanger;
	}

	NumberChanger numberchanger;

	/**
	 * Callbacks for count changes; reachMax and changeto pass the view's tag, and invalid passes a
	 * message naming the minimum.
	 */
	public interface NumberChanger {
		void reachMax(int max,Object tag);
		void invalid(String msg);
		void changeto(int to,Object tag);
	}

	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * Starts at 1 to match min until initWithPar or numset replace it.
	 */
	private int count = 1;
	

	int min = 1;

	/**
	 * Integer.MAX_VALUE leaves the upper bound effectively open until initWithPar sets one.
	 */
	int max = Integer.MAX_VALUE;
	
	public NumberChangerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);

		initview(context);
	}

	public NumberChangerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initview(context);
	}

	
	@SuppressLint("HandlerLeak")
	Handler mainHandler = new Handler() {
		public void handleMessage(Message msg) {
		};
	};

	/**
	 * updateUI runs before addView, so the view first shows 1 with the minus icon disabled, since
	 * count equals min.
	 */
	private void initview(Context context) {
		View layoutView = LayoutInflater.from(context).inflate(
				R.layout.view_changer, null);

		imageView_sub = (ImageView) layoutView.findViewById(R.id.imageView_sub);
		edittext_count = (EditText) layoutView
				.findViewById(R.id.edittext_count);
		imageView_add = (ImageView) layoutView.findViewById(R.id.imageView_add);
		imageView_sub.setOnClickListener(this);
		imageView_add.setOnClickListener(this);
		updateUI();
		this.addView(layoutView);
	}

	/**
	 * Sets bounds and count with no range check and no listener call, then refreshes the field and
	 * icons.
	 */
	public void initWithPar(int min, int max, int count) {
		this.min = min;
		this.max = max;
		this.count = count;
		updateUI();
	}

	/**
	 * Clamps c into [min, max]; e.g. with min 1 and max 10, numset(15) calls reachMax(10, tag),
	 * stores 10, then still calls changeto(10, tag).
	 */
	public void numset(int c) {
		if (c < min) {
			if(numberchanger!=null){
			numberchanger.invalid("最小购买量为" + min);
			}
			this.count = min;

		} else if (c > max) {
			if(numberchanger!=null){
				numberchanger.reachMax(max,this.getTag());
			}
			this.count = max;
		} else {
			this.count = c;
		}
		if(numberchanger!=null){
			numberchanger.changeto(this.count,this.getTag());
		}
		updateUI();
	}

	public void sub() {
		// Already at min, the tap does nothing and no callback fires.
		if (count > min) {
			count--;
			if(numberchanger!=null){
				numberchanger.changeto(count,this.getTag());
			}
			updateUI();
		}
	}

	public void add() {
		if (count < max) {
			count++;
			if(numberchanger!=null){
				numberchanger.changeto(count,this.getTag());
			}
			updateUI();
		} else {
			// At the bound, reachMax gets the current count and the UI is left as it is.
			if(numberchanger!=null){
				numberchanger.reachMax(count,this.getTag());
			}
		}
	}

	private void updateUI() {
		edittext_count.setText(count + "");
		if (edittext_count.getText() != null) {
			String s = edittext_count.getText().toString();
			if (s.length() > 0) {

				// Puts the cursor after the last digit so typing continues at the end.
				edittext_count.setSelection(s.length());
			}
		}
		updateImage();
	}

	private void updateImage() {
		// Equal bounds disable both icons; otherwise minus is disabled only at min and plus only
		// at max, and bitmaps are decoded again on every update.
		if (count == min && count == max) {
			imageView_sub.setImageBitmap(BitmapResizer.decodeImage(
					getResources(), R.drawable.icon_sub_disable, 52));
			imageView_add.setImageBitmap(BitmapResizer.decodeImage(
					getResources(), R.drawable.icon_add_disable, 52));
		} else {
			if (count == min) {
				imageView_sub.setImageBitmap(BitmapResizer.decodeImage(
						getResources(), R.drawable.icon_sub_disable, 52));
				imageView_add.setImageBitmap(BitmapResizer.decodeImage(
						getResources(), R.drawable.icon_add_enable, 52));

			} else if (count == max) {
				imageView_sub.setImageBitmap(BitmapResizer.decodeImage(
						getResources(), R.drawable.icon_sub_enable, 52));
				imageView_add.setImageBitmap(BitmapResizer.decodeImage(
						getResources(), R.drawable.icon_add_disable, 52));
			} else {
				imageView_sub.setImageBitmap(BitmapResizer.decodeImage(
						getResources(), R.drawable.icon_sub_enable, 52));
				imageView_add.setImageBitmap(BitmapResizer.decodeImage(
						getResources(), R.drawable.icon_add_enable, 52));
			}
		}
	}

	@Override
	public void onClick(View v) {
		// A number typed without Done is taken, within the bounds, before stepping.
		String typed = edittext_count.getText().toString().trim();
		// One to nine digits always fit in an int, so parseInt cannot overflow; e.g. typed 25 with
		// max 20 becomes 20, and add() then finds count == max and calls reachMax.
		if (typed.matches("\\d{1,9}")) {
			count = Math.max(min, Math.min(max, Integer.parseInt(typed)));
		}
		int vid = v.getId();
		switch (vid) {
		case R.id.imageView_sub:
			sub();
			break;
		case R.id.imageView_add:
			add();
			break;
		}
	}



}
