/*
 * Shows payment details for one product: a QR code and a web link carrying the product ID, plus
 * the device pin and ID. It also opens a socket connection that listens for a "payment" event.
 * onCreate validates the PRODUCT_ID extra, builds both URLs from config, then configures, wires
 * and starts the socket. onDestroy posts the socket's teardown task. SubscriptionProductsActivity
 * launches this screen with the product's ID and name.
 */
package com.garmenix.app.activity.subscription;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.ButtonAction;

import com.garmenix.app.App;
import com.garmenix.app.R;

import events.EventQueue;

import java.net.URI;

import qr.QrCode;

import socket.SocketConnection;
import socket.SocketFactory;
import socket.SocketSettings;
import socket.SocketTask;

import support.PaymentListener;
import support.Texts;

import ui.SocketEventHandler;

public class ProductQrActivity extends BaseActivity {

    public static final int PLACEHOLDER_COUNT = 0;

    public SocketConnection socketClient;

    public String productId = "";
    public ImageView qrImageView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_qr);

        productId = getIntent().getStringExtra("PRODUCT_ID");
        // A missing or blank product ID shows a toast and ends the screen before any view or
        // socket is set up.
        if (productId == null || productId.trim().isEmpty()) {
            Toast.makeText(this, "Invalid Product", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        String productName = getIntent().getStringExtra("PRODUCT_NAME");
        ((TextView) findViewById(R.id.product_title)).setText("Pay for "+ productName);

        findViewById(R.id.button_back).setOnClickListener(new ButtonAction(7));
        findViewById(R.id.button_login_error).setOnClickListener(new ButtonAction(8));

        // generate QR Code
        String qrCodeUrl = App.instance.config.getQrCodePaymentUrl()+ "?serial=" + App.instance.config.getPanelToken() + "&planType=" + productId;
        qrImageView = findViewById(R.id.qr_image_view);
        // The QR payload is the QR payment URL with serial set to the panel token and planType set
        // to the product ID; base B, token T and product 7 give "B?serial=T&planType=7".
        Bitmap qr = QrCode.toBitmap(qrCodeUrl);
        if (qr == null) {
            qrImageView.setImageBitmap(null);
        } else {
            qrImageView.setImageBitmap(qr);
        }


        // set the text
        String webUrl = App.instance.config.getWebPaymentUrl()+"?planType="+ productId ;
        // The web link carries only planType, e.g. "W?planType=7", without the serial.
        TextView webLinkLabelView = findViewById(R.id.webUrl);
        webLinkLabelView.setText(webUrl);

        TextView device_pin = findViewById(R.id.device_pin);
        device_pin.setText(App.instance.config.getDevicePin());

        TextView serial = findViewById(R.id.device_serial);
        serial.setText(App.instance.config.getDeviceId());


        // start socket client
        String devicePin = App.instance.config.getDevicePin();
        String socketUrl = "https://api.example/";
        SocketSettings options = new SocketSettings();
        // Polling is listed before websocket in the transport list.
        options.transports = new String[]{"polling", "websocket"};
        // The query is built from "userId=" and the device pin.
        options.query = Texts.join("userId=", devicePin);
        options.reconnection = true;
        // Reconnection attempts are capped only at Integer.MAX_VALUE. The delay starts at 1000 and
        // is capped at 5000, randomized by a factor of 0.5, with a 10_000 timeout.
        options.reconnectionAttempts = Integer.MAX_VALUE;
        options.reconnectionDelay = 1000L;
        options.reconnectionDelayMax = 5000L;
        options.randomizationFactor = 0.5;
        options.timeout = 10_000L;

        socketClient = SocketFactory.create(URI.create(socketUrl), options);
        // All listeners are registered before the start task is posted, so events arriving right
        // after the connection opens find a handler.
        socketClient.listen("connect", new SocketEventHandler(2));
        socketClient.listen("error", new SocketEventHandler(3));
        socketClient.listen("payment", new PaymentListener(ProductQrActivity.this, 3));
        // The socket starts through a SocketTask posted to EventQueue with mode 0; onDestroy posts
        // mode 1 for the same connection.
        EventQueue.post(new SocketTask(socketClient, 0));
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // onCreate can return early on an invalid product before socketClient is set, so this null
        // check is required.
        if (socketClient != null) {
            EventQueue.post(new SocketTask(socketClient, 1));
        }
    }

}
