package com.brivetix.diaro;

import android.content.DialogInterface;

class MainActivity$5 implements DialogInterface.OnClickListener {
    String message;
    MainActivity activity;
    
    MainActivity$5
        (MainActivity activity) {
            this.activity = activity;
        }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // message must be set before a click. Only this exact text triggers back navigation.
        if (message.equals("You dont have any secret of this date")) {
            activity.onBackPressed();
        }
    }
}
