package c.b.a.a;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the colour-picker dialog library, which no registry serves: a small dialog
 * whose hex field (android.R.id.edit) edits the colour; OK (android.R.id.button1) hands the
 * colour to the listener E, Cancel (android.R.id.button2) closes it.
 */
public class l extends Dialog {
    /** The dialog theme: the context's default one. */
    public static final int F = 0;

    /** The colour the dialog starts with. */
    public int A;
    /** Told the colour picked. */
    public a_2 E;

    public interface a_2 {
        void a(int color, String hex);
    }

    public l(Context context, int theme) {
        super(context, theme);
    }

    public static l a(Context context, int theme) {
        return new l(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        final EditText hex = new EditText(getContext());
        hex.setId(android.R.id.edit);
        hex.setText(String.format("#%08X", A));
        root.addView(hex);

        Button ok = new Button(getContext());
        ok.setId(android.R.id.button1);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = hex.getText().toString().trim();
                int color;
                try {
                    color = Color.parseColor(text);
                } catch (IllegalArgumentException e) {
                    hex.setError(text);
                    return;
                }
                if (E != null) {
                    E.a(color, text);
                }
                dismiss();
            }
        });
        root.addView(ok);

        Button cancel = new Button(getContext());
        cancel.setId(android.R.id.button2);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel);

        setContentView(root);
    }
}
