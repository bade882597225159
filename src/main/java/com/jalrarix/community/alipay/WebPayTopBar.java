/*
 * A title bar view for the web payment screens. It inflates top_layout into itself, keeps the
 * title, text button and image button it finds there, and wires the back view to the hosting
 * activity. After construction the title reads 支付宝 and the text button is shown reading 刷新. The
 * setters change text or images and make the matching view visible. Listeners can replace the
 * default back handling, and the hardware back key goes through the same back view click.
 */
package com.jalrarix.community.alipay;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.android.app.lib.MyWapPayActivity;
import com.alipay.android.app.sdk.WapPayActivity;
import com.jalrarix.community.R;

public class WebPayTopBar extends RelativeLayout {

    /**
     * The context passed to the constructor; the back click handler checks its runtime type to
     * decide how to go back.
     */
    private Context    context;

    private TextView titleView;

    private Button rightButton;
    
    private ImageButton rightImageButton;

    public WebPayTopBar(Context context) {
        super(context);
        this.context = context;

        init();
    }

    public WebPayTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        init();
    }

    /**
     * Runs after super in both constructors, so the inflated children exist before any setter or
     * getter looks them up.
     */
    private void init() {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this bar as root attaches the layout's views as its children, which is
        // what lets the findViewById calls below find them.
        inflater.inflate(R.layout.top_layout, this);

        titleView = (TextView) findViewById(R.id.title);
        rightButton = (Button) findViewById(R.id.right_button);
        rightImageButton = (ImageButton) findViewById(R.id.right_image_button);

        findViewById(R.id.back).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checked in this order, so a context matching both types takes the onBack path;
                // any other context makes the click do nothing.
                if (context instanceof MyWapPayActivity) {
                    ((MyWapPayActivity) context).onBack();
                } else if (context instanceof WapPayActivity) {
                    ((Activity) context).onBackPressed();
                }
            }
        });
        // The image button is left as the layout defines it; only the title and text button are
        // forced visible here.
        titleView.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        titleView.setText("支付宝");
        rightButton.setText("刷新");

    }

    /**
     * The cast needs the back view in top_layout to be an ImageView or a subclass of it, otherwise
     * this throws ClassCastException.
     */
    public ImageView getLeftButton() {
        return (ImageView) findViewById(R.id.back);
    }

    public void setTitle(String title) {

        titleView.setText(title);

    }

    public void setTitle(int resId) {

        titleView.setText(resId);
    }

    public void setRightButton(String text) {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(text);
    }

    public void setRightButton(int resId) {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(resId);
    }

    public void setRightImageButton(int drawableId) {
        rightImageButton.setVisibility(View.VISIBLE);
        rightImageButton.setImageResource(drawableId);
    }

    public void setRightImageButton(Drawable drawable) {
        rightImageButton.setVisibility(View.VISIBLE);
        rightImageButton.setImageDrawable(drawable);
    }

    /**
     * Fires whatever listener the back view currently has, which is the handler from init unless
     * setLeftListener replaced it.
     */
    public void leftPerfromClick() {
        findViewById(R.id.back).performClick();
    }

    /**
     * Back is consumed here (returns true) and turned into a back view click; every other key goes
     * to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        if (KeyEvent.KEYCODE_BACK == keyCode) {
            findViewById(R.id.back).performClick();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;

    }
    
	public Button getRightButton() {
		return rightButton;
	}

	public ImageButton getRightImageButton() {
		return rightImageButton;
	}

	/**
	 * Takes a View visibility constant such as View.VISIBLE, View.INVISIBLE or View.GONE.
	 */
	public void setRightButtonVisible(int visible) {
		rightButton.setVisibility(visible);
	}

	public void setRightImageButtonVisible(int visible) {
		rightImageButton.setVisibility(visible);
	}
	
	/**
	 * Replacing this listener also changes what leftPerfromClick and the back key do.
	 */
	public void setLeftListener(OnClickListener l) {
		findViewById(R.id.back).setOnClickListener(l);
	}
	
	public void setRightListener(OnClickListener l) {
		findViewById(R.id.right_button).setOnClickListener(l);
	}
	
	public void setRightImageListener(OnClickListener l) {
		findViewById(R.id.right_image_button).setOnClickListener(l);
	}
}
