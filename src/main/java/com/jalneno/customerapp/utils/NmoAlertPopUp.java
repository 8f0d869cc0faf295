/*
 * Shows an AppDialog with the nmo_body text and two buttons. The first button opens the phone
 * dialer with the customer care number already entered; the second adds no action in the listener.
 */
package com.jalneno.customerapp.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.AppDialog;

import java.util.ArrayList;
import java.util.List;

public class NmoAlertPopUp {
        private Activity mContext;
        private AppDialog appDialog;
         public NmoAlertPopUp(Activity mContext){
            this.mContext=mContext;
            appDialog=new AppDialog(mContext);

        }
         public void alertShow(){
            String mesage=mContext.getResources().getString(R.string.nmo_body);
                List<String> buttons=new ArrayList<>();
                buttons.add("Call Customer Care");
                buttons.add("Cancel");
             // The click index follows the order in which labels were added to buttons: 0 is "Call
             // Customer Care" and 1 is "Cancel". Reordering the list changes what each index does.
             AppDialog appDialog=new AppDialog(mContext, buttons, mesage, "", new AppDialog.OnButtonItemClick() {
                 @Override
                 public void onButtonClick(int index) {
                     switch (index){
                         case 0:
                             // ACTION_DIAL only fills in the number in the dialer. The user still
                             // places the call, so no call permission is needed.
                             Intent intent = new Intent(Intent.ACTION_DIAL);
                             intent.setData(Uri.parse("tel:"+"+1" + "(800) 555-0100"));
                             mContext.startActivity(intent);
                             break;
                         case 1:
                     }

                 }
             });
             appDialog.show();
        }
}
