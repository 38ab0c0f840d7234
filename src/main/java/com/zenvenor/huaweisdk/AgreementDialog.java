/*
 * Builds the consent dialog used by the launch screen. It picks a portrait or landscape layout
 * from the context's current orientation and blocks dismissal by both back-press and outside
 * touch. In landscape only, it stretches its window over the whole screen with fullscreen and
 * keep-screen-on flags. Callers look views up by id right after construction, so both layouts must
 * contain the same ids.
 */
package com.zenvenor.huaweisdk;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

public class AgreementDialog extends Dialog {
	public AgreementDialog(@NonNull Context context){
		super(context, R.style.AgreementDialogTheme);
		// Read once at construction; both the layout choice and the window setup below depend on
		// it.
		int orientation = context.getResources().getConfiguration().orientation;
		if(orientation == Configuration.ORIENTATION_LANDSCAPE){
			setContentView(R.layout.dialog_agreement_land);
		}else{
			setContentView(R.layout.dialog_agreement);
		}
		setCancelable(false);//点击返回键无响应
		setCanceledOnTouchOutside(false);//点击外部无响应
		if(orientation == Configuration.ORIENTATION_LANDSCAPE){
    	final Window window = getWindow();
			// If getWindow returns null, the landscape sizing is skipped and the theme's window
			// defaults remain.
			if (window != null) {
				window. setLayout(WindowManager.LayoutParams. MATCH_PARENT, WindowManager.LayoutParams. MATCH_PARENT);
                window.setGravity(Gravity. CENTER);
    			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    			window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    			window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    			window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
    			window. addFlags(WindowManager.LayoutParams. FLAG_FULLSCREEN);
    			window. addFlags(WindowManager.LayoutParams. FLAG_TRANSLUCENT_NAVIGATION);
    			window.setAttributes(window.getAttributes());
    			window.setSoftInputMode(WindowManager.LayoutParams. SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    		    WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		}
	}
}
