// Stand-in for zendesk.support.guide.HelpCenterActivity of the Zendesk Support SDK, which no
// registry here serves. Only the calls the app makes: builder().with...().show(context). Offline
// there are no help articles: show() opens this plain screen saying so, when the activity is
// declared in the manifest; otherwise it only logs.
package zendesk.support.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class HelpCenterActivity extends Activity {

    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen never reads the two extras set by Builder, so no contact-us or conversations
        // button appears, unlike the Zendesk SDK, whose Help Center shows them as the builder
        // sets.
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("Help Center articles are not available offline.");
        setContentView(text);
    }

    public static class Builder {

        private boolean contactUsButtonVisible = true;
        private boolean showConversationsMenuButton = true;

        public Builder withContactUsButtonVisible(boolean visible) {
            contactUsButtonVisible = visible;
            return this;
        }

        public Builder withShowConversationsMenuButton(boolean show) {
            showConversationsMenuButton = show;
            return this;
        }

        public void show(Context context) {
            Intent intent = new Intent(context, HelpCenterActivity.class)
                    .putExtra("contact_us_button_visible", contactUsButtonVisible)
                    .putExtra("show_conversations_menu_button", showConversationsMenuButton);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                Log.w("HelpCenterActivity", "not declared in the manifest, nothing shown");
                return;
            }
            context.startActivity(intent);
        }
    }
}
