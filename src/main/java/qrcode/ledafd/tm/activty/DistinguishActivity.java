/*
 * Result screen that shows recognised text received in the paramsContent extra, usually started
 * through Companion.launch. The text goes into an editable field. Copy and share actions check
 * that the field is non-empty and then call App.copyText or FileUtil.shareText. While the text can
 * scroll, a touch listener stops the parent from taking the field's gestures, and a banner ad is
 * shown. When the extra is null or empty, a toast appears and setup stops after the top bar.
 * findCachedView looks views up by id and keeps them in viewCache.
 */
package qrcode.ledafd.tm.activty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import qrcode.ledafd.tm.App;
import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.ViewIds;
import qrcode.ledafd.tm.ad.AdActivity;
import qrcode.ledafd.tm.util.FileUtil;

public final class DistinguishActivity extends AdActivity {

    /**
     * Created lazily by findCachedView. Keys are Integer ids, and a lookup that found nothing is
     * stored as null and searched again next time.
     */
    private HashMap viewCache;
    /**
     * Shared launcher instance. The null argument goes to the marker constructor, which only
     * delegates to the private one.
     */
    public static final Launcher Companion = new Launcher(null);


    /**
     * Static bridge that lets the touch listener reach the private isTextScrollable.
     */
    public static final boolean canScrollText(DistinguishActivity instance) {

        return instance.isTextScrollable();

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_distinguish;
    }

    /**
     * The back arrow and the copy button are both created with topbar_right_btn. Their behaviour
     * comes from the listeners set on the returned buttons.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initViews() {
        ((QMUITopBarLayout)findCachedView(ViewIds.topBar)).setTitle("识别结果");

        ((QMUITopBarLayout)findCachedView(ViewIds.topBar)).addLeftImageButton(R.mipmap.back_icon,R.id.topbar_right_btn).setOnClickListener((new View.OnClickListener() {
            public final void onClick(View it) {
                finish();
            }
        }));
        ((QMUITopBarLayout)findCachedView(ViewIds.topBar)).addRightTextButton("复制", R.id.topbar_right_btn).setOnClickListener((new View.OnClickListener() {
            public final void onClick(View it) {
                EditText editText = (EditText)findCachedView(ViewIds.etDistinguish);
                // Throws if the cached lookup returned null, naming et_distinguish in the message.
                Intrinsics.checkNotNullExpressionValue(editText, "et_distinguish");
                String content = editText.getText().toString();
                // The field is read at click time, so any edits the user made are what gets
                // copied.
                if (content.length() == 0) {
                    Toast.makeText(DistinguishActivity.this, "无内容可复制！", Toast.LENGTH_SHORT).show();
                } else {

                    App.getContext().copyText(content);
                }

            }
        }));
        // Null and empty both end setup here, so the touch listener, the share button and the ad
        // are never set up.
        String content = getIntent().getStringExtra("paramsContent");
        if (content == null || content.length() == 0) {
            Toast.makeText(this, "未识别到内容！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            ((EditText)findCachedView(ViewIds.etDistinguish)).setText(content);
            ((EditText)findCachedView(ViewIds.etDistinguish)).setOnTouchListener(new View.OnTouchListener() {
                public final boolean onTouch(View view, MotionEvent event) {
                    // While the text can scroll, the parent is stopped from taking the gesture.
                    // ACTION_UP hands control back. Returning false lets the EditText
                    // handle the event as usual.
                    if (canScrollText(DistinguishActivity.this)) {
                        EditText editText = (EditText)findCachedView(ViewIds.etDistinguish);
                        Intrinsics.checkNotNullExpressionValue(editText, "et_distinguish");
                        editText.getParent().requestDisallowInterceptTouchEvent(true);
                        Intrinsics.checkNotNullExpressionValue(event, "event");
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            editText = (EditText)findCachedView(ViewIds.etDistinguish);
                            Intrinsics.checkNotNullExpressionValue(editText, "et_distinguish");
                            editText.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }

                    return false;
                }
            });
            ((QMUIAlphaImageButton)findCachedView(ViewIds.backButton)).setOnClickListener(EmptyClickListener.INSTANCE);
            ((QMUIAlphaImageButton)findCachedView(ViewIds.shareButton)).setOnClickListener((new View.OnClickListener() {
                public final void onClick(View it) {
                    EditText editText = (EditText)findCachedView(ViewIds.etDistinguish);
                    Intrinsics.checkNotNullExpressionValue(editText, "et_distinguish");
                    // Same empty check as copy, with the share message.
                    String content = editText.getText().toString();
                    if (content.length() == 0) {
                        Toast.makeText(DistinguishActivity.this, "无内容可分享！", Toast.LENGTH_SHORT).show();

                    } else {
                        FileUtil.shareText(DistinguishActivity.this,content);
                    }

                }
            }));
            // The banner is placed in the adContainer view, found through the same cache.
            FrameLayout container = (FrameLayout)findCachedView(ViewIds.adContainer);

            showBannerAd(container);


        }
    }

    /**
     * Each id hits findViewById at most once while it resolves to a view. For example,
     * etDistinguish is found on first use and then reused by every listener and by
     * isTextScrollable.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null)
            this.viewCache = new HashMap();
        View view;
        if ((view = (View)this.viewCache.get(Integer.valueOf(id))) == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
    public static final class Launcher {
        /**
         * A null content fails the Kotlin non-null check before anything else. A null context
         * makes the call do nothing. The text travels as the paramsContent extra that initViews
         * reads.
         */
        public final void launch(Context context, String content) {
            Intrinsics.checkNotNullParameter(content, "content");
            if (context != null) {

                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(context, DistinguishActivity.class, new kotlin.Pair[]{TuplesKt.to("paramsContent", content)});
            }

        }


        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    // 文本内容超出可见高度时可滚动
    private final boolean isTextScrollable() {
        // getLayout must be non-null here, which means the field has been laid out, or the null
        // check throws.
        EditText editText = (EditText)this.findCachedView(ViewIds.etDistinguish);
        Intrinsics.checkNotNullExpressionValue(editText, "et_distinguish");
        int scrollY = editText.getScrollY();
        EditText editText1 = (EditText)this.findCachedView(ViewIds.etDistinguish);
        Intrinsics.checkNotNullExpressionValue(editText1, "et_distinguish");
        Layout editTextLayout = editText1.getLayout();
        Intrinsics.checkNotNullExpressionValue(editTextLayout, "et_distinguish.layout");
        int layoutHeight = editTextLayout.getHeight();
        EditText editText2 = (EditText)this.findCachedView(ViewIds.etDistinguish);
        Intrinsics.checkNotNullExpressionValue(editText2, "et_distinguish");
        int viewHeight = editText2.getHeight();
        EditText editText3 = (EditText)this.findCachedView(ViewIds.etDistinguish);
        Intrinsics.checkNotNullExpressionValue(editText3, "et_distinguish");
        viewHeight -= editText3.getCompoundPaddingTop();
        EditText editText4 = (EditText)this.findCachedView(ViewIds.etDistinguish);
        Intrinsics.checkNotNullExpressionValue(editText4, "et_distinguish");
        int visibleHeight = viewHeight - editText4.getCompoundPaddingBottom();
        // The scroll range is the text layout height minus the view height less the compound top
        // and bottom padding. For example, a layout of 1200 and a view of 500 with 20 padding on
        // each side gives a visible height of 460 and a range of 740.
        int scrollRange = layoutHeight - visibleHeight;
        // A range of 0 gives false. With range 740, scrollY 0 passes 0 < 739 and any positive
        // scrollY passes the first test, so the result is true. With shorter text, say range -100
        // at scrollY 0, both tests fail and the result is false.
        return scrollRange == 0?false:scrollY > 0 || scrollY < scrollRange - 1;
    }
}
