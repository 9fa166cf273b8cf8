/*
 * Holds the state and views of a DestinyDialog and keeps them in step, whichever is set first.
 * Each public setter stores its value in a field and, if the matching view has already been found,
 * applies it at once. installContent, called from the dialog's onCreate, chooses and sets the
 * layout for the dialog type; setupView then looks up the views and replays every stored value
 * through the same setters. DialogParams is the builder-side holder whose apply pushes collected
 * values into a controller before any view exists.
 */
package com.lanvitor.segment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitor.segment.R;
import com.lanvitor.segment.utils.SegmentUtil;

class DialogController {
    private ImageView mIconView;
    private TextView mTitleView;
    private TextView mMessageView;
    private TextView mButtonPositive;
    private TextView mButtonNegative;
    private ImageView mImgBtnClose;
    private CharSequence mTitle;
    private CharSequence mMessage;
    private CharSequence mButtonPositiveText;
    private DialogInterface.OnClickListener mButtonPositiveClickListener;
    private CharSequence mButtonNegativeText;
    private DialogInterface.OnClickListener mButtonNegativeClickListener;
    /**
     * 0 means no icon; setupView skips it, so the layout's own icon stays as it is.
     */
    private int mIconId = 0;
    /**
     * Boxed so that null can mean never set, which leaves the layout's default enabled state and
     * text colour untouched in setupView.
     */
    private Boolean mButtonPositiveEnabled;
    private Boolean mButtonNegativeEnabled;
    private Integer mButtonPositiveColor;
    private Integer mButtonNegativeColor;

    private final int mDialogType;
    private final Context mContext;
    private final Dialog mDialog;
    private final Window mWindow;

    public DialogController(Context context, Dialog di, Window window, int type) {
        mContext = context;
        mDialog = di;
        mWindow = window;
        mDialogType = type;
    }

    public void installContent() {
        // Must come before setContentView; Android rejects a window feature request once content
        // has been added.
        mWindow.requestFeature(Window.FEATURE_NO_TITLE);
        // The type must be one of the three constants, since each branch sets a layout whose views
        // setupView expects to find under parentPanel.
        if (mDialogType == DestinyDialog.TYPE_IOS) {
            mWindow.setContentView(R.layout.segment_dialog_alert);
        } else if (mDialogType == DestinyDialog.TYPE_CONFIRM) {
            // The confirm layout gets an explicit width, the screen width less the dip2px value of
            // 104dp, while its height wraps the content.
            int width = mContext.getResources().getDisplayMetrics().widthPixels;
            int realWidth = width - SegmentUtil.dip2px(mContext, 80 + 24);
            View view = LayoutInflater.from(mContext).inflate(R.layout.segment_dialog_confirm, null);
            mWindow.setContentView(view, new ViewGroup.LayoutParams(realWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (mDialogType == DestinyDialog.TYPE_SWEET) {
            // A transparent window background leaves only the sweet layout's own drawing visible;
            // its width is the screen width less 64dp as converted by dip2px.
            mWindow.setBackgroundDrawableResource(android.R.color.transparent);
            int width = mContext.getResources().getDisplayMetrics().widthPixels;
            int realWidth = width - SegmentUtil.dip2px(mContext, 32 * 2);
            View view = LayoutInflater.from(mContext).inflate(R.layout.segment_dialog_sweet, null);
            mWindow.setContentView(view, new ViewGroup.LayoutParams(realWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Runs after the layout is set, so the view lookups in setupView can find their targets.
        setupView();
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
        // The title view is made visible here, so a layout can keep it hidden until a title
        // arrives.
        if (mTitleView != null) {
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setText(title);
        }
    }

    public void setMessage(CharSequence message) {
        mMessage = message;
        if (mMessageView != null) {
            mMessageView.setText(message);
        }
    }

    /**
     * @param resId 图标资源 id，为 0 时隐藏图标
     */
    public void setIcon(int resId) {
        mIconId = resId;
        if (mIconView != null) {
            // A non-zero id sets the image but does not make a hidden icon visible again; 0 hides
            // the view.
            if (resId != 0) {
                mIconView.setImageResource(resId);
            } else {
                mIconView.setVisibility(View.GONE);
            }
        }
    }

    public void setButtonText(int whichButton, CharSequence text) {
        // Ids other than BUTTON_POSITIVE and BUTTON_NEGATIVE are ignored here and in
        // setButtonEnable and setButtonColor, whereas setButton throws for them.
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                mButtonPositiveText = text;
                if (mButtonPositive != null) {
                    mButtonPositive.setText(text);
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                mButtonNegativeText = text;
                if (mButtonNegative != null) {
                    mButtonNegative.setText(text);
                }
                break;
        }
    }

    public void setButtonEnable(int whichButton, boolean enable) {
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                mButtonPositiveEnabled = enable;
                if (mButtonPositive != null) {
                    mButtonPositive.setEnabled(enable);
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                mButtonNegativeEnabled = enable;
                if (mButtonNegative != null) {
                    mButtonNegative.setEnabled(enable);
                }
                break;
        }
    }

    public void setButtonColor(int whichButton, int color) {
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                mButtonPositiveColor = color;
                if (mButtonPositive != null) {
                    mButtonPositive.setTextColor(color);
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                mButtonNegativeColor = color;
                if (mButtonNegative != null) {
                    mButtonNegative.setTextColor(color);
                }
                break;
        }
    }

    public void setButton(final int whichButton, CharSequence text, final DialogInterface.OnClickListener listener
    ) {
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                mButtonPositiveText = text;
                mButtonPositiveClickListener = listener;
                if (mButtonPositive != null) {
                    mButtonPositive.setText(text);
                    // The listener field is read at click time, not captured now. With a listener
                    // set, dismissing is left to that listener; without one, a click only
                    // dismisses the dialog.
                    mButtonPositive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mButtonPositiveClickListener != null) {
                                mButtonPositiveClickListener.onClick(mDialog, whichButton
                                );
                            } else {
                                mDialog.dismiss();
                            }
                        }
                    });
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                mButtonNegativeText = text;
                mButtonNegativeClickListener = listener;
                if (mButtonNegative != null) {
                    mButtonNegative.setText(text);
                    mButtonNegative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mButtonNegativeClickListener != null) {
                                mButtonNegativeClickListener.onClick(mDialog, whichButton
                                );
                            } else {
                                mDialog.dismiss();
                            }
                        }
                    });
                }
                break;
            default:
                // Only the positive and negative buttons exist, so BUTTON_NEUTRAL or any other id
                // ends here.
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    private void setupView() {
        // Every layout must contain parentPanel, because all of the lookups below go through it.
        View parent = mWindow.findViewById(R.id.parentPanel);
        // Any lookup may return null when a layout lacks that view, which is why every setter
        // checks its view before using it.
        mTitleView = parent.findViewById(R.id.title);
        mMessageView = parent.findViewById(R.id.content);
        mIconView = parent.findViewById(R.id.icon);
        mButtonPositive = parent.findViewById(R.id.btn_positive);
        mButtonNegative = parent.findViewById(R.id.btn_negative);
        mImgBtnClose = parent.findViewById(R.id.img_btn_close);
        // Replays the values stored before the views existed; each check skips values that were
        // never set, so the layout defaults remain.
        if (mTitleView != null && mTitle != null) {
            setTitle(mTitle);
        }
        if (mMessage != null) {
            setMessage(mMessage);
        }
        if (mIconId != 0) {
            setIcon(mIconId);
        }
        // A button whose text was never set gets no click listener from this controller.
        if (mButtonNegativeText != null) {
            setButton(DialogInterface.BUTTON_NEGATIVE, mButtonNegativeText, mButtonNegativeClickListener
            );
        }
        if (mButtonPositiveText != null) {
            setButton(DialogInterface.BUTTON_POSITIVE, mButtonPositiveText, mButtonPositiveClickListener
            );
        }
        if (mButtonNegativeEnabled != null) {
            setButtonEnable(DialogInterface.BUTTON_NEGATIVE, mButtonNegativeEnabled);
        }
        if (mButtonPositiveEnabled != null) {
            setButtonEnable(DialogInterface.BUTTON_POSITIVE, mButtonPositiveEnabled);
        }
        if (mButtonNegativeColor != null) {
            setButtonColor(DialogInterface.BUTTON_NEGATIVE, mButtonNegativeColor);
        }
        if (mButtonPositiveColor != null) {
            setButtonColor(DialogInterface.BUTTON_POSITIVE, mButtonPositiveColor);
        }
        // The close image cancels rather than dismisses, so any cancel listener on the dialog is
        // notified.
        if (mImgBtnClose != null) {
            mImgBtnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.cancel();
                }
            });
        }
    }


    /**
     * Builder-side store whose public fields DestinyDialog.Builder writes directly.
     */
    public static class DialogParams {
        public final Context mContext;
        public int mIconId = 0;

        public CharSequence mTitle;
        public CharSequence mMessage;

        public boolean mCancelable;

        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;

        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;

        public DialogParams(Context context) {
            mContext = context;
            // Dialogs are cancelable unless the builder says otherwise; apply does not copy this
            // flag, because Builder.create sets it on the dialog itself.
            mCancelable = true;
        }

        public void apply(DialogController dialog) {
            // Only values that were set are forwarded; because the controller has no views yet,
            // each call simply stores its value for setupView.
            if (mIconId != 0) {
                dialog.setIcon(mIconId);
            }
            if (mTitle != null) {
                dialog.setTitle(mTitle);
            }
            if (mMessage != null) {
                dialog.setMessage(mMessage);
            }

            if (mPositiveButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, mPositiveButtonText,
                        mPositiveButtonListener);
            }

            if (mNegativeButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mNegativeButtonText,
                        mNegativeButtonListener);
            }
        }
    }

}
