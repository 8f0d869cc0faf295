/*
 * Looks up a system message by key in a JSON array stored in SharedPreference and fills in its
 * placeholders. The KEY_ fields are the lookup keys callers pass in. The three package-private
 * strings in the first field line are placeholder tokens that getMessage replaces with the
 * send-note limit, the last locked cycle and the supplied psychic name.
 */
package com.jalneno.customerapp.notifications.viewmodels;

import com.jalneno.customerapp.preferences.SharedPreference;

import org.json.JSONArray;
import org.json.JSONObject;

public class SystemMessagesData {

    /**
     * Placeholder tokens searched for inside the stored message text; they are plain letters, so
     * replaceAll matches them literally.
     */
    String clientNoteMaxLimit = "ClientSendNoteLimit", psychicName = "PsychicName", clientLastNoteLockedCycle = "ClientLastNoteLockedCycle";
    public String KEY_restricted = "customer_message_restricted_content_alert";
    public String KEY_Block_Client = "customer_message_block_client";
    public String KEY_MAX_LIMIT = "customer_message_reach_max_sendnotes_limit";
    public String KEY_AVAILABLE_PSYCHIC = "customer_message_sendnote_for_available_psychic";
    public String KEY_UNDERLINE_TEXT = "customer_message_block_client_violation_underline_text";
    public String KEY_BLOCK_CLIENT_HyperLink = "customer_message_block_client_violation_hyperlink_url";
    public String KEY_message_allpsychic_muted_popup = "customer_message_allpsychic_muted_popup";
    public String KEY_BLOCK_FAQ_URL = "customer_message_faq_url";

    /**
     * The first array object containing key wins, and later duplicates are ignored. A parse error,
     * a missing key or any exception during replacement yields an empty string, including a null
     * psychic.
     */
    public String getMessage(SharedPreference sharedPreference, String key, String psychic) {
        String messages = sharedPreference.getNotesSystemMsg();
        try {
            JSONArray jsonArray = new JSONArray(messages);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.has(key)) {
                    String msg = jsonObject.getString(key);
                    // Example: "You may send ClientSendNoteLimit notes to PsychicName" with a
                    // limit of 3 and psychic "Ann" becomes "You may send 3 notes to Ann" after the
                    // three replacements.
                    String withMsgCount = msg.replaceAll(clientNoteMaxLimit, "" + sharedPreference.getsendNoteMaxLimit());
                    String withMsgLimit = withMsgCount.replaceAll(clientLastNoteLockedCycle, "" + sharedPreference.getClientLastNoteLockedCycle());
                    String withpsychicName = withMsgLimit.replaceAll(psychicName, psychic);
                    return withpsychicName;
                }
            }
        } catch (Exception e) {

        }
        return "";
    }
}
