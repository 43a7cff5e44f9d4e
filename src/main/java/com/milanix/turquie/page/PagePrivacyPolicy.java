/*
 * Shows the privacy policy in a scrollable text view. Each time the page is shown it fetches the
 * policy HTML through WrapperGetPolicy and renders it with Html.fromHtml; the close icon hides the
 * page.
 */
package com.milanix.turquie.page;

import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milanix.turquie.MainActivity;
import com.milanix.turquie.R;
import com.radios.radiolib.utils.WsApiBase;
import com.radios.radiolib.wrapper.WrapperGetPolicy;
import com.obtalin.ravenesslibrary.divers.MyPage;

public class PagePrivacyPolicy extends MyPage {

    WsApiBase api;
    MainActivity mMainActivity;
    TextView tv_text_privacy, tv_text_message;
    ImageView iv_close;

    public PagePrivacyPolicy(View root, MainActivity mainActivity, WsApiBase api) {
        super(root);

        this.api = api;
        mMainActivity = mainActivity;
        tv_text_privacy = this.root.findViewById(R.id.tv_text_privacy);
        tv_text_message = this.root.findViewById(R.id.tv_text_message);
        iv_close = this.root.findViewById(R.id.iv_close);

        // Lets the TextView scroll its own text, since a long policy would otherwise be cut off at
        // the view's height.
        tv_text_message.setMovementMethod(new ScrollingMovementMethod());

        tv_text_privacy.setTypeface(mainActivity.mf.getDefautBold());
        tv_text_message.setTypeface(mainActivity.mf.getDefautRegular());

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDisplayed(false);
            }
        });
    }

    @Override
    public void setDisplayed(boolean isDisplayed) {
        if (isDisplayed) {//de l'ouvrir
            // The root is made visible before the request starts, so the page appears with its
            // previous text until OnGetHtml replaces it.
            this.root.setVisibility(View.VISIBLE);
            WrapperGetPolicy wrapperGetPolicy = new WrapperGetPolicy(api);
            wrapperGetPolicy.setOnEvent(new WrapperGetPolicy.OnEvent() {
                @Override
                public void OnGetHtml(String html) {
                    tv_text_message.setText(Html.fromHtml(html));
                }
            });
            wrapperGetPolicy.execute("http://api.tuner-app.example/privacy_policy.html");
        }
        super.setDisplayed(isDisplayed);
    }
}
