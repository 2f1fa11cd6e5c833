// Stand-in for Flutter's engine (io.flutter.app.FlutterActivity): the activity that holds the Flutter view.
package io.flutter.app;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.view.FlutterView;

public class FlutterActivity extends Activity {
    private FlutterView flutterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the real view, it takes no Context.
        flutterView = new FlutterView();
    }

    public FlutterView getFlutterView() {
        return flutterView;
    }
}
