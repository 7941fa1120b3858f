/* Stand-in for the stepstone stepper's StepperLayout: only the members the app calls. A plain
 * stepper: the step titles on top, the current step's fragment, and back / next (or complete)
 * buttons at the bottom. */
package com.stepstone.stepper;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;

public class StepperLayout extends LinearLayout {

    private static final String TAG_PREFIX = "stepper:";
    private static final int ERROR_COLOR = 0xFFD32F2F;

    public interface StepperListener {

        void onCompleted(View completeButton);

        void onError(VerificationError verificationError);

        void onStepSelected(int newStepPosition);

        void onReturn();
    }

    public class OnNextClickedCallback {

        public void goToNextStep() {
            if (currentStepPosition < adapter.getCount() - 1) {
                onUpdate(currentStepPosition + 1);
            }
        }
    }

    public class OnCompleteClickedCallback {

        public void complete() {
            listener.onCompleted(nextButton);
        }
    }

    public class OnBackClickedCallback {

        /**
         * On the first step this hands back to the listener (onReturn).
         */
        public void goToPrevStep() {
            if (currentStepPosition <= 0) {
                listener.onReturn();
            } else {
                onUpdate(currentStepPosition - 1);
            }
        }
    }

    private final TextView titles;
    private final TextView error;
    private final FrameLayout content;
    private final LinearLayout progress;
    private final TextView progressMessage;
    private final Button backButton;
    private final Button nextButton;

    private AbstractFragmentStepAdapter adapter;
    private StepperListener listener = new StepperListener() {
        @Override
        public void onCompleted(View completeButton) {
        }

        @Override
        public void onError(VerificationError verificationError) {
        }

        @Override
        public void onStepSelected(int newStepPosition) {
        }

        @Override
        public void onReturn() {
        }
    };
    private int currentStepPosition;

    public StepperLayout(Context context) {
        this(context, null);
    }

    /**
     * The XML attributes reach LinearLayout only, so the library's ms_ attributes, such as the
     * stepper type and its colors, have no effect here.
     */
    public StepperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(VERTICAL);

        int padding = Math.round(16 * getResources().getDisplayMetrics().density);

        titles = new TextView(context);
        titles.setPadding(padding, padding, padding, 0);
        addView(titles, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        error = new TextView(context);
        error.setPadding(padding, 0, padding, 0);
        error.setTextColor(ERROR_COLOR);
        error.setVisibility(GONE);
        addView(error, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        FrameLayout body = new FrameLayout(context);
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        content = new FrameLayout(context);
        content.setId(View.generateViewId());
        body.addView(content, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        progress = new LinearLayout(context);
        progress.setOrientation(VERTICAL);
        progress.setGravity(Gravity.CENTER);
        progress.setClickable(true);
        progress.setVisibility(GONE);
        progress.addView(new ProgressBar(context));
        progressMessage = new TextView(context);
        progress.addView(progressMessage);
        body.addView(progress, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        backButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        backButton.setOnClickListener(v -> onBack());
        buttons.addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        buttons.addView(new View(context), new LayoutParams(0, 0, 1));

        nextButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        nextButton.setOnClickListener(v -> onNext());
        buttons.addView(nextButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Step fragments left by a previous instance of the activity are removed (their container
     * no longer exists); the steps are made anew by the adapter.
     */
    public void setAdapter(@NonNull AbstractFragmentStepAdapter adapter) {
        this.adapter = adapter;

        // Steps are kept as fragments tagged with the stepper: prefix, so earlier ones are found
        // and dropped by that tag. The library holds its steps in a ViewPager instead.
        FragmentManager fm = adapter.getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment f : fm.getFragments()) {
            if (f.getTag() != null && f.getTag().startsWith(TAG_PREFIX)) {
                transaction.remove(f);
            }
        }
        transaction.commitNowAllowingStateLoss();

        currentStepPosition = 0;
        showStep();
    }

    public void setListener(@NonNull StepperListener listener) {
        this.listener = listener;
    }

    public void setCurrentStepPosition(int currentStepPosition) {
        onUpdate(currentStepPosition);
    }

    public int getCurrentStepPosition() {
        return currentStepPosition;
    }

    public void showProgress(@NonNull String progressMessage) {
        this.progressMessage.setText(progressMessage);
        progress.setVisibility(VISIBLE);
        backButton.setEnabled(false);
        nextButton.setEnabled(false);
    }

    public void hideProgress() {
        progress.setVisibility(GONE);
        backButton.setEnabled(true);
        nextButton.setEnabled(true);
    }

    /**
     * A failed next button looks disabled but stays clickable, so a click shows the step's error.
     */
    public void setNextButtonVerificationFailed(boolean verificationFailed) {
        nextButton.setAlpha(verificationFailed ? 0.5f : 1f);
    }

    /**
     * The message goes to a text line under the titles, whereas the library can show a failing
     * step's error state on its tab.
     */
    public void updateErrorState(@Nullable VerificationError verificationError) {
        if (verificationError != null && verificationError.getErrorMessage() != null) {
            error.setText(verificationError.getErrorMessage());
            error.setVisibility(VISIBLE);
        } else {
            error.setVisibility(GONE);
        }
    }

    private void onUpdate(int newStepPosition) {
        currentStepPosition = newStepPosition;
        showStep();
        listener.onStepSelected(newStepPosition);
        Step step = findStep(newStepPosition);
        if (step != null) {
            step.onSelected();
        }
    }

    private void onNext() {
        Step step = findStep(currentStepPosition);
        if (step == null || verify(step)) {
            return;
        }
        if (currentStepPosition < adapter.getCount() - 1) {
            OnNextClickedCallback callback = new OnNextClickedCallback();
            if (step instanceof BlockingStep) {
                ((BlockingStep) step).onNextClicked(callback);
            } else {
                callback.goToNextStep();
            }
        } else {
            OnCompleteClickedCallback callback = new OnCompleteClickedCallback();
            if (step instanceof BlockingStep) {
                ((BlockingStep) step).onCompleteClicked(callback);
            } else {
                callback.complete();
            }
        }
    }

    private void onBack() {
        Step step = findStep(currentStepPosition);
        OnBackClickedCallback callback = new OnBackClickedCallback();
        if (step instanceof BlockingStep) {
            ((BlockingStep) step).onBackClicked(callback);
        } else {
            callback.goToPrevStep();
        }
    }

    private boolean verify(Step step) {
        VerificationError verificationError = step.verifyStep();
        if (verificationError == null) {
            return false;
        }
        step.onError(verificationError);
        listener.onError(verificationError);
        updateErrorState(verificationError);
        return true;
    }

    @Nullable
    private Step findStep(int position) {
        if (adapter == null) {
            return null;
        }
        return (Step) adapter.getFragmentManager().findFragmentByTag(tag(position));
    }

    private String tag(int position) {
        return TAG_PREFIX + content.getId() + ":" + position;
    }

    /**
     * Shows the current step's fragment (made on first use) and hides the others, which keep
     * their state, as the pages of a pager do.
     */
    private void showStep() {
        // Steps are switched by showing and hiding fragments in one container rather than by
        // paging a ViewPager as the library does. An adapter must be set before this runs.
        FragmentManager fm = adapter.getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < adapter.getCount(); i++) {
            Fragment f = fm.findFragmentByTag(tag(i));
            if (i == currentStepPosition) {
                if (f == null) {
                    transaction.add(content.getId(), (Fragment) adapter.createStep(i), tag(i));
                } else {
                    transaction.show(f);
                }
            } else if (f != null) {
                transaction.hide(f);
            }
        }
        transaction.commitNowAllowingStateLoss();

        // The indicator is always this line of titles, with the current step in bold. The
        // library's dots, progress bar and tabs types are not drawn.
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (i > 0) {
                text.append("  \u203A  ");
            }
            int start = text.length();
            CharSequence title = adapter.getViewModel(i).getTitle();
            text.append(title != null ? title : String.valueOf(i + 1));
            if (i == currentStepPosition) {
                text.setSpan(new StyleSpan(Typeface.BOLD), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        titles.setText(text);

        StepViewModel viewModel = adapter.getViewModel(currentStepPosition);
        backButton.setText(viewModel.getBackButtonLabel());
        nextButton.setText(viewModel.getEndButtonLabel());
    }
}
