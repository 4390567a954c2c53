/*
 * Base activity that builds the s_2 kept in socket during onCreate from tc.b_2.a. It uses the
 * app's socketUrl and a query carrying the device pin. It attaches handlers for "connect", "error"
 * and "payment" before handing the socket to cd.b_2.a as q_2 kind 0. onDestroy hands it over again
 * as q_2 kind 1. showPaymentDialog opens the payment-method dialog whose button leads to
 * ProductClickListener kind 0.
 */
package app.dispatch;

import android.os.Bundle;
import android.widget.Toast;

import com.garmenix.lib.api.model.Product;
import com.garmenix.stb.App;

import text.StringUtils;

import java.net.URI;

import org.ora.player.R;

import tc.q_2;
import tc.s_2;

import app.ui.base.BaseActivity;

/**
 * Listens for socket "payment" events and shows the payment method dialog.
 */
public abstract class PaymentBaseActivity extends BaseActivity {
  public s_2 socket;

  public final void showPaymentDialog(Product y) {
    // A product id of 0 shows a long toast and closes the activity, so no dialog appears.
    if (y.getId() == 0) {
      Toast.makeText(this, "Invalid Product", Toast.LENGTH_LONG).show();
      finish();
      return;
    }
    var v = getLayoutInflater().inflate(R.layout.dialog_payment_method, null);
    var buttonGeidea = v.findViewById(R.id.btnGeidea);
    // Kind 0 opens ProductQrActivity for y and dismisses customDialog if it is set.
    buttonGeidea.setOnClickListener(new ProductClickListener(this, 0, y));
    showCustomDialog(v);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String pin = App.instance.loginResponse.getDevicePin();
    tc.a_2 options = new tc.a_2();
    options.j = new String[]{"polling", "websocket"};
    // The query is "userId=" followed by the device pin from the stored login response, so
    // loginResponse must be present before onCreate.
    options.l = StringUtils.concat("userId=", pin);
    options.m = Integer.MAX_VALUE;
    options.n = 1000L;
    options.o = 5000L;
    options.p = 0.5;
    options.q = 10 * 1000L;
    String server = App.instance.socketUrl;
    // URI.create throws on null, so a missing socketUrl is turned into an empty URI.
    if (server == null) {
      server = "";
    }

    socket = tc.b_2.a(URI.create(server), options);
    socket.a1("connect", new SocketEventListener(0));
    socket.a1("error", new SocketEventListener(1));
    // A "payment" event runs ActivityUiCallback kind 0, which posts ActionRunnable(3) for this
    // activity on the UI thread.
    socket.a1("payment", new ActivityUiCallback(PaymentBaseActivity.this, 0));
    cd.b_2.a(new q_2(socket, 0));
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // The check skips the kind 1 hand-off when onCreate never assigned socket.
    if (socket != null) {
      cd.b_2.a(new q_2(socket, 1));
    }
  }

}
