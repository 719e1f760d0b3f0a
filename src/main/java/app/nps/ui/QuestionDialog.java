/*
 * Shows one survey question as a dialog anchored to the bottom of the screen, sends the answer,
 * then moves on to the next question or a result screen. Factory.newInstance fills in the
 * question, config and close callback, and onAttach stores the context that dp2px and the question
 * views need. onCreateView then builds the layout and picks a question view by type, and onStart
 * sizes the window. Answers reach sendAnswer from the answer button or from the question views'
 * callbacks. sendAnswer posts through QuestionRepository; a reply opens the next QuestionDialog
 * with the same config and callback, or redirects, reports Finish and shows ResultAlertView.
 */
package app.nps.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.npsmeter.sdk.R;
import cn.npsmeter.sdk.view.NpsMeterNpsView;
import cn.npsmeter.sdk.view.NpsMeterQuestionView;
import cn.npsmeter.sdk.view.NpsMeterSelectView;
import cn.npsmeter.sdk.view.NpsMeterTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import cn.npsmeter.sdk.NpsCloseType;

import cn.npsmeter.sdk.api.QuestionRepository;
import cn.npsmeter.sdk.api.QuestionType;
import cn.npsmeter.sdk.api.ConfigResponseModel.ConfigModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fields are not stored in fragment arguments, so an instance that the framework recreates has no
 * question, config or callback; onCreateView handles that case by dismissing.
 */
public final class QuestionDialog extends DialogFragment {
    /**
     * Set only by Factory.newInstance; read for the title, the type, the sure-button flag, and the
     * id and source sent with an answer.
     */
    private QuestionType.QuestionModel question;
    /**
     * Set in onAttach; dp2px and every question view read it, and they throw if it is used before
     * attach.
     */
    private Context mContext;
    private ConfigModel config;
    private RelativeLayout answerButton;
    private NpsMeterQuestionView questionView;
    /**
     * Becomes true only through updateSubmitButton(true); when the question shows a sure button,
     * sendAnswer ignores calls while this is false.
     */
    private boolean canSubmit;
    /**
     * Invoked with User when either close control is tapped and with Finish when the survey ends;
     * follow-up dialogs receive this same instance, so every report goes to the one caller.
     */
    private Function1<? super NpsCloseType, Unit> closeAction;
    /**
     * Created in onCreateView; its visibility also serves as the in-flight flag that sendAnswer
     * checks.
     */
    private ProgressBar progressBar;
    @NotNull
    public static final Factory factory = new Factory();

    /**
     * Fragments keep a public no-argument constructor, so arguments go in through here;
     * newInstance copies the three values straight into the new dialog's fields.
     */
    public static final class Factory {
        private Factory() {

        }

        @NotNull
        public final QuestionDialog newInstance(@NotNull QuestionType.QuestionModel questionModel, @NotNull ConfigModel configModel, @NotNull Function1<? super NpsCloseType, Unit> closeAction) {
            // All three must be non-null; a null fails here instead of later in onCreateView or a
            // click handler.
            Intrinsics.checkNotNullParameter(questionModel, "questionModel");
            Intrinsics.checkNotNullParameter(configModel, "configModel");
            Intrinsics.checkNotNullParameter(closeAction, "closeAction");
            QuestionDialog create = new QuestionDialog();
            create.question = questionModel;
            create.config = configModel;
            create.closeAction = closeAction;
            return create;
        }

    }

    /**
     * The fragment framework needs this constructor for recreation; an instance made only this way
     * has null question and config.
     */
    public QuestionDialog() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run here, before the dialog itself is created, for the no-title style and
        // theme to apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Override
    public void onAttach(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Stored before super; the context then stays set for the rest of the fragment's life,
        // which dp2px and the question views rely on.
        mContext = context;
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        Intrinsics.checkNotNull(dialog);
        Window window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        Intrinsics.checkNotNullExpressionValue(window, "dialog!!.window!!");
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // anchor the dialog to the bottom of the screen
        layoutParams.gravity = 80;
        // Width is the smaller of 600dp in pixels and the screen width: at density 2.0, a 1080px
        // screen gives min(1200, 1080) = 1080, while a 1600px screen gives 1200.
        int screenWidth = this.requireActivity().getWindowManager().getDefaultDisplay().getWidth();
        layoutParams.width = Math.min((int) this.dp2px(600.0F), screenWidth);
        window.setAttributes(layoutParams);
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // A non-null bundle means the framework restored this fragment, and such an instance lacks
        // question, config and closeAction; the dialog closes itself rather than build a view from
        // null fields.
        if (savedInstanceState != null) {
            this.dismiss();
            return null;
        } else {
            View view = inflater.inflate(R.layout.view_question, container, false);
            View child = view.findViewById(R.id.logo);
            Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.logo)");
            LinearLayout logo = (LinearLayout) child;
            // Logo mode 1 shows the logo strip painted in the config background color; any other
            // value hides it.
            if (config.getLogoMode() == 1) {
                logo.setVisibility(View.VISIBLE);
                child = view.findViewById(R.id.logo_background);
                Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.logo_background)");
                RelativeLayout logoBg = (RelativeLayout) child;
                logoBg.setBackgroundColor(config.getBackgroundColor());
            } else {
                logo.setVisibility(View.GONE);
            }

            child = view.findViewById(R.id.title);
            Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.title)");
            TextView title = (TextView) child;
            title.setText(question.getTitle());
            TextPaint titlePaint = title.getPaint();
            titlePaint.setFakeBoldText(true);
            title.setTextColor(config.getTitleColor());
            Resources resources = this.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "this.resources");
            DisplayMetrics dm = resources.getDisplayMetrics();
            Intrinsics.checkNotNullExpressionValue(dm, "resources.displayMetrics");
            // Screen size is converted to dp. A 1080px screen at density 2.75 is 392dp wide and
            // not large; a 1600px screen at density 2.0 is 800dp, capped to 600 and marked large.
            // The width given to the question views therefore never exceeds 600dp, matching the
            // window cap in onStart.
            float widthPixels = (float) dm.widthPixels;
            float density = dm.density;
            int width = (int) (widthPixels / density);
            float heightPixels = (float) dm.heightPixels;
            int height = (int) (heightPixels / density);
            boolean isLargeScreen = false;
            if (width > 600) {
                width = 600;
                isLargeScreen = true;
            }

            child = view.findViewById(R.id.answer_button);
            Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.answer_button)");
            answerButton = (RelativeLayout) child;
            answerButton.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                public final void onClick(View it) {
                    // Sends whatever the current question view reports as its answer, or null when
                    // there is no question view; sendAnswer still applies the canSubmit and
                    // in-flight checks.
                    sendAnswer(null, questionView == null ? null : questionView.getAnswer());
                }
            }));
            // The button starts disabled-looking with canSubmit false. This call must come after
            // answerButton is assigned, since updateSubmitButton throws if it is unset.
            updateSubmitButton(false);
            child = view.findViewById(R.id.close_button);
            Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.close_button)");
            ImageView closeButton = (ImageView) child;
            closeButton.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                public final void onClick(View it) {
                    // The user close is reported before dismissing; the top close area below does
                    // exactly the same.
                    closeAction.invoke(NpsCloseType.User);
                    dismiss();
                }
            }));
            child = view.findViewById(R.id.view_top_close);
            Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.view_top_close)");
            View topClose = child;
            topClose.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                public final void onClick(View it) {
                    closeAction.invoke(NpsCloseType.User);
                    dismiss();
                }
            }));
            child = view.findViewById(R.id.top_view);
            Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.top_view)");
            RelativeLayout topView = (RelativeLayout) child;
            topView.setBackgroundColor(config.getBackgroundColor());
            int topFillColor = config.getBackgroundColor();
            GradientDrawable topBackground = new GradientDrawable();
            // Mask 15 sets all four bits, so the zeros passed are replaced: the top corners become
            // 12dp and the bottom corners 0, rounding the panel only at the top.
            float[] topRadii = cornerRadiiPxDefaults(this, 0.0F, 0.0F, 0.0F, 0.0F, 15, (Object) null);
            topBackground.setCornerRadii(topRadii);
            topBackground.setColor(topFillColor);
            topView.setBackground(topBackground);
            child = view.findViewById(R.id.commit_view);
            Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.commit_view)");
            RelativeLayout commitView = (RelativeLayout) child;
            // Without the sure button the commit row is hidden, so answers can only come from the
            // question views' own callbacks, that is a rating or a single select.
            boolean showSureButton = question.isShowSureButton();
            if (showSureButton) {
                commitView.setBackgroundColor(config.getBackgroundColor());
            } else {
                commitView.setVisibility(View.GONE);
            }

            child = view.findViewById(R.id.logo_text);
            Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.logo_text)");
            TextView logoText = (TextView) child;
            logoText.setTextColor(config.getTextColor());
            child = view.findViewById(R.id.powered);
            Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.powered)");
            TextView powered = (TextView) child;
            powered.setTextColor(config.getTextColor());
            powered.setAlpha(0.3F);
            String type = question.getType();
            // A null or unknown type leaves questionView unset, null on a new dialog; the dialog
            // then shows no question view and can only be closed.
            if (type != null) {
                switch (type) {
                    case "checkbox": {
                        QuestionType.QuestionModel questionModel = question;
                        Intrinsics.checkNotNull(questionModel);
                        Context context = mContext;
                        if (context == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mContext");
                            throw null;
                        }

                        ConfigModel configModel = config;
                        Intrinsics.checkNotNull(configModel);

                        // The list height is the screen height in dp minus fixed amounts totalling
                        // 294; an 800dp-tall screen leaves 506dp. The select case subtracts 230
                        // instead.
                        int selectHeight = height - 52 - 8 - 64 - 90 - 80;
                        // For multiple choice, the view reports when its selection can be
                        // submitted, and this enables the button; picking an item sends nothing by
                        // itself.
                        Function1<Boolean, Unit> onCanSubmit = new Function1<Boolean, Unit>() {
                            @Override
                            public Unit invoke(Boolean canSubmit) {
                                updateSubmitButton(canSubmit);
                                return Unit.INSTANCE;
                            }
                        };
                        Function1<String, Unit> onSelect = new Function1<String, Unit>() {
                            @Override
                            public Unit invoke(String text) {
                                return Unit.INSTANCE;
                            }
                        };
                        questionView = new NpsMeterSelectView(questionModel, context, configModel, isLargeScreen, width, selectHeight, true, onCanSubmit, onSelect);
                        break;
                    }
                    case "ces": {
                        QuestionType.QuestionModel questionModel = question;
                        Intrinsics.checkNotNull(questionModel);
                        Context context = mContext;
                        if (context == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mContext");
                            throw null;
                        }

                        ConfigModel configModel = config;
                        Intrinsics.checkNotNull(configModel);

                        // A rating is sent as soon as it is picked, with a null answer. The ces
                        // and nps cases build the same view and differ only in the question data.
                        Function1<Integer, Unit> onRating = new Function1<Integer, Unit>() {
                            @Override
                            public Unit invoke(Integer rating) {
                                sendAnswer(rating, null);
                                return Unit.INSTANCE;
                            }
                        };

                        questionView = new NpsMeterNpsView(questionModel, context, configModel, isLargeScreen, width, onRating);
                        break;
                    }
                    case "nps": {
                        QuestionType.QuestionModel questionModel = question;
                        Intrinsics.checkNotNull(questionModel);

                        Function1<Integer, Unit> onRating = new Function1<Integer, Unit>() {
                            @Override
                            public Unit invoke(Integer rating) {
                                sendAnswer(rating, null);
                                return Unit.INSTANCE;
                            }
                        };

                        Context context = mContext;
                        if (context == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mContext");
                            throw null;
                        }

                        questionView = new NpsMeterNpsView(questionModel, context, config, isLargeScreen, width, onRating);
                        break;
                    }
                    case "text": {
                        QuestionType.QuestionModel questionModel = question;
                        Intrinsics.checkNotNull(questionModel);
                        Context context = mContext;
                        if (context == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mContext");
                            throw null;
                        }

                        ConfigModel configModel = config;
                        Intrinsics.checkNotNull(configModel);
                        // Text input enables the button through this callback; the typed text is
                        // read with getAnswer only when the button is tapped.
                        Function1<Boolean, Unit> onCanSubmit = new Function1<Boolean, Unit>() {
                            @Override
                            public Unit invoke(Boolean canSubmit) {
                                updateSubmitButton(canSubmit);
                                return Unit.INSTANCE;
                            }
                        };
                        questionView = new NpsMeterTextView(questionModel, context, configModel, onCanSubmit);
                        break;
                    }
                    case "select": {
                        QuestionType.QuestionModel questionModel = question;
                        Intrinsics.checkNotNull(questionModel);
                        Context context = mContext;
                        if (context == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mContext");
                            throw null;
                        }

                        ConfigModel configModel = config;
                        Intrinsics.checkNotNull(configModel);
                        int selectWidth = width;
                        int selectHeight = height - 52 - 8 - 90 - 80;

                        // The enable state is ignored here, so canSubmit stays false for single
                        // select.
                        Function1<Boolean, Unit> onCanSubmit = new Function1<Boolean, Unit>() {
                            @Override
                            public Unit invoke(Boolean canSubmit) {
                                return Unit.INSTANCE;
                            }
                        };

                        // a single choice is submitted right away
                        Function1<String, Unit> onSelect = new Function1<String, Unit>() {
                            @Override
                            public Unit invoke(String text) {
                                Intrinsics.checkNotNullParameter(text, "text");
                                // The answer is sent as a one-element String array with a null
                                // rating.
                                sendAnswer(null, new String[]{text});
                                return Unit.INSTANCE;
                            }
                        };
                        questionView = new NpsMeterSelectView(questionModel, context, configModel, isLargeScreen, selectWidth, selectHeight, false, onCanSubmit, onSelect);
                        break;
                    }
                    default:
                        break;
                }
            }

            child = view.findViewById(R.id.question);
            Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.question)");
            RelativeLayout questionContainer = (RelativeLayout) child;
            // questionView is still null when the type is null or matches no case.
            if (questionView != null) {
                questionContainer.addView(questionView);
            }
            Context progressContext = this.getContext();
            progressBar = new ProgressBar(progressContext);
            progressBar.setIndeterminate(true);
            // The wrapper is full width with wrapped height (-1, -2) and centers the spinner
            // (gravity 17). It is added after the question view in the same container and stays
            // hidden until sendAnswer shows it.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
            Context layoutContext = getContext();
            RelativeLayout rl = new RelativeLayout(layoutContext);
            rl.setGravity(17);
            rl.addView(progressBar);
            questionContainer.addView(rl, params);
            progressBar.setVisibility(View.GONE);
            return view;
        }
    }

    /**
     * rating comes from the nps and ces callbacks, and answer from the button or the single-select
     * callback; the caller passes null for whichever it lacks.
     */
    private void sendAnswer(Integer rating, Object answer) {
        // When a sure button is shown, nothing is sent until updateSubmitButton(true) has run;
        // without a sure button, every call goes on to the in-flight check.
        if (!canSubmit && question.isShowSureButton()) {
            return;
        }
        // The spinner stays visible until the callback hides it. While it shows, a submit is
        // pending and a second tap starts no other.
        if (progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        String url = config.getUrl();
        // The id is sent in its string form and the source as an int.
        String questionId = String.valueOf(question.getId());
        int sourceId = question.getSource();
        QuestionRepository.INSTANCE.submit(url, questionId, sourceId, rating, answer, mContext, new Function2<QuestionType.QuestionModel, String, Unit>() {
            @Override
            public Unit invoke(QuestionType.QuestionModel questionModel, String message) {
                onResult(questionModel, message);
                return Unit.INSTANCE;
            }

            private void onResult(QuestionType.QuestionModel questionModel, String message) {
                // The spinner is hidden before the isAdded check, so any reply, success or
                // failure, clears the in-flight state.
                progressBar.setVisibility(View.GONE);
                // A reply that arrives after the user closed the dialog is dropped: the close
                // was already reported and there is no fragment manager to show anything from.
                if (!isAdded()) {
                    return;
                }
                if (questionModel != null) {
                    // End type 1 ends the survey: the redirect opens the config url, the caller is
                    // told Finish, and a ResultAlertView takes this dialog's place. Any other end
                    // type means the returned model is the next question.
                    if (questionModel.getEndType() == 1) {
                        NpsRedirector.INSTANCE.open(config.getUrl(), mContext);
                        closeAction.invoke(NpsCloseType.Finish);
                        FragmentManager manager = QuestionDialog.this.getFragmentManager();
                        Intrinsics.checkNotNull(manager);
                        Intrinsics.checkNotNullExpressionValue(manager, "fragmentManager!!");
                        ResultAlertView.Factory resultFactory = ResultAlertView.factory;
                        ConfigModel configModel = config;
                        Intrinsics.checkNotNull(configModel);
                        ResultAlertView resultView = resultFactory.newInstance(configModel);
                        String tag = "";
                        resultView.show(manager, tag);
                    } else {
                        FragmentManager manager = QuestionDialog.this.getFragmentManager();
                        Intrinsics.checkNotNull(manager);
                        Intrinsics.checkNotNullExpressionValue(manager, "fragmentManager!!");
                        Factory questionFactory = QuestionDialog.factory;
                        ConfigModel configModel = config;
                        Intrinsics.checkNotNull(configModel);
                        Function1<? super NpsCloseType, Unit> action = closeAction;
                        Intrinsics.checkNotNull(action);
                        // The next dialog reuses this config and closeAction, so the whole chain
                        // keeps reporting to the same caller.
                        QuestionDialog nextDialog = questionFactory.newInstance(questionModel, configModel, action);
                        String tag = "";
                        nextDialog.show(manager, tag);
                    }
                    // In both branches this dialog is dismissed after its successor is shown on
                    // the same fragment manager.
                    dismiss();
                } else {
                    // A null model means the submit failed. The message is shown, and the dialog
                    // stays open with the spinner hidden, so the user can submit again.
                    Toast ts = Toast.makeText(mContext, (CharSequence) message, Toast.LENGTH_LONG);
                    ts.show();
                }
            }
        });
    }

    private void updateSubmitButton(boolean canSubmit) {
        int textColor;
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Stored for sendAnswer; a fresh drawable is built on each call.
        this.canSubmit = canSubmit;
        if (this.canSubmit) {
            textColor = config.getTextColor();
            gradientDrawable.setColor(textColor);
        } else {
            textColor = config.getTextColor();
            // caps the alpha so a disabled button looks faded
            gradientDrawable.setColor(textColor & 0xb2ffffff);
        }

        Resources resources = getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "this.resources");
        DisplayMetrics dm = resources.getDisplayMetrics();
        Intrinsics.checkNotNullExpressionValue(dm, "resources.displayMetrics");
        // The radius is converted by hand: 4dp at density 3.0 gives 12px.
        gradientDrawable.setCornerRadius(4.0F * dm.density);
        RelativeLayout button = answerButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("answerButton");
            throw null;
        }

        button.setBackground(gradientDrawable);
    }

    // each set bit in the mask replaces that corner with its default radius
    public static float[] cornerRadiiPxDefaults(QuestionDialog dialog, float lt, float rt, float lb, float rb, int mask, Object marker) {
        // Bits 1 and 2 force the top-left and top-right corners to 12dp, and bits 4 and 8 force
        // bottom-left and bottom-right to 0; with mask 15 every passed radius is replaced.
        return dialog.cornerRadiiPx((mask & 1) != 0 ? 12.0F : lt, (mask & 2) != 0 ? 12.0F : rt, (mask & 4) != 0 ? 0.0F : lb, (mask & 8) != 0 ? 0.0F : rb);
    }

    private float[] cornerRadiiPx(float lt, float rt, float lb, float rb) {
        // GradientDrawable reads x,y pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so rb comes before lb. Each radius fills both axes, so 12dp at density 3.0
        // gives 36px twice.
        return new float[]{this.dp2px(lt), this.dp2px(lt), this.dp2px(rt), this.dp2px(rt), this.dp2px(rb), this.dp2px(rb), this.dp2px(lb), this.dp2px(lb)};
    }

    /**
     * Reads mContext, so it throws if called before onAttach; onStart and onCreateView both run
     * after attach.
     */
    private float dp2px(float dpVal) {
        Context context = mContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
            throw null;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int unit = TypedValue.COMPLEX_UNIT_DIP;
        // Standard dip conversion, px = dp × density: 600dp at density 2.0 gives 1200px.
        return TypedValue.applyDimension(unit, dpVal, displayMetrics);
    }
}
