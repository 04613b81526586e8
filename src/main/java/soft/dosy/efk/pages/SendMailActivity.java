/*
 * Lets the user type a message and hands it to an email app through a chooser, with a fixed
 * recipient and a subject from string resources. The chooser starts for result with request code
 * 0. On return, onActivityResult shows a toast for that code whatever the result code is.
 */
package soft.dosy.efk.pages;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import soft.dosy.efk.R;

public class SendMailActivity extends AppCompatActivity{
    public EditText edtTextMail;
    private Button btnSendMail;
    Intent maingecis;
    Context cx;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_mail);
        cx=this;
        edtTextMail=findViewById(R.id.edtTxtMessage);
        btnSendMail=findViewById(R.id.btnsendMail);
        btnSendMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMail();
            }
        });
    }

    public void sendMail(){
        Intent sendIntent= new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser to apps that handle email messages.
        sendIntent.setType("message/rfc822");
        sendIntent.putExtra(Intent.EXTRA_EMAIL,new String[]{"contact@mail.example"});
        sendIntent.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.app_namemail));
        sendIntent.putExtra(Intent.EXTRA_TEXT,edtTextMail.getText().toString());
        try {
            // If no app can take the chooser, the exception is only logged and the user sees
            // nothing.
            startActivityForResult(Intent.createChooser(sendIntent,getString(R.string.choosemail)),0);
        } catch (ActivityNotFoundException ex) {
            Log.d("SendMail.java","There are no email clients installed");
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is the only request code this activity uses, and resultCode is not checked.
        if (requestCode==0){
            Toast.makeText(this, R.string.aftersend, Toast.LENGTH_SHORT).show();
        }
    }
}
