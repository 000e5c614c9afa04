package com.bridania.master.social.news;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NewsletterFieldsTest {

    @Test
    public void emptyFieldCountFollowsTypingAndLeavingFieldsButNotTheFirstFocus() {
        final List<Integer> counts = new ArrayList<Integer>();
        EditTextValidator.setValidationListener(new ValidCountListener() {
            @Override
            public void onValidCountChanged(int emptyFieldCount) {
                counts.add(emptyFieldCount);
            }
        });
        EditText name = new EditText(RuntimeEnvironment.getApplication());
        EditText email = new EditText(RuntimeEnvironment.getApplication());
        EditTextValidator.register(name);
        EditTextValidator.register(email);

        // Entering a field the first time checks nothing; leaving it does.
        name.getOnFocusChangeListener().onFocusChange(name, true);
        name.getOnFocusChangeListener().onFocusChange(name, false);
        name.setText("Ada");
        email.setText("ada@example.org");
        name.setText("");

        assertEquals("[2, 1, 0, 1]", counts.toString());
    }
}
