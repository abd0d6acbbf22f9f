/*
 * Wires SignUpFragment's fields to its layout with Butter Knife. It looks up each required view by
 * id in the source and casts it into the matching target field. It routes the sign-up and sign-in
 * clicks through debouncing listeners to onButtonClicked. It returns an unbinder that remembers
 * the two clickable views, so unbind can detach their listeners and null every field. The
 * description strings name the field or method in the error Butter Knife raises if a view is
 * missing or has the wrong type.
 */
package com.valvorix.video.module.account;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;

public class SignUpFragment$$ViewBinder<T extends SignUpFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.username, "field 'mUsername'");
        target.mUsername = finder.castView(view, R.id.username, "field 'mUsername'");
        view = finder.findRequiredView(source, R.id.email, "field 'mEmail'");
        target.mEmail = finder.castView(view, R.id.email, "field 'mEmail'");
        view = finder.findRequiredView(source, R.id.password, "field 'mPassword'");
        target.mPassword = finder.castView(view, R.id.password, "field 'mPassword'");
        view = finder.findRequiredView(source, R.id.sign_up, "field 'mLoginUp' and method " +
                "'onButtonClicked'");
        target.mLoginUp = finder.castView(view, R.id.sign_up, "field 'mLoginUp'");
        // The local view variable is reused for the next lookup, so the unbinder keeps its own
        // reference to clear this listener later.
        unbinder.signUpView = view;
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sign_in, "field 'mLoginIn' and method " +
                "'onButtonClicked'");
        target.mLoginIn = finder.castView(view, R.id.sign_in, "field 'mLoginIn'");
        unbinder.signInView = view;
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClicked(p0);
            }
        });

        return unbinder;
    }

    /**
     * The unbinder is created through this protected hook so a subclass can supply its own
     * InnerUnbinder.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends SignUpFragment> implements Unbinder {
        private T target;

        View signUpView;
        View signInView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Unbinding twice throws, because the target is nulled after the first call succeeds.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Detaches both click listeners and nulls every bound field, so the fragment holds no
         * views after unbinding.
         */
        protected void unbind(T target) {
            target.mUsername = null;
            target.mEmail = null;
            target.mPassword = null;

            signUpView.setOnClickListener(null);
            target.mLoginUp = null;
            signInView.setOnClickListener(null);
            target.mLoginIn = null;
        }
    }
}
