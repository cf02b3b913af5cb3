/*
 * Connects the views of a MainActivity1 screen to its fields and routes clicks on six of them to
 * its methods, in the ButterKnife Unbinder pattern. The constructor looks each view up by id in a
 * source view, casts it to the field's type and stores it in the target. For each clickable view
 * it also keeps the view in a field of its own, so unbind can detach the listener later. unbind
 * undoes this once: it clears the target's thirteen fields and the six listeners, and a second
 * call throws.
 */
package photography.video.tool.englishtohinditranslator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

public class MainActivity1_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private MainActivity1 target;

  /**
   * This field and the five below hold the clicked views only so that unbind can remove their
   * listeners after the target's fields have been cleared.
   */
  private View btnTranslateView;

  private View imClearView;

  private View imCopyView;

  private View imShareView;

  private View imSpeakView;

  private View imSpeechView;

  @UiThread
  public MainActivity1_ViewBinding(MainActivity1 target) {
    // Uses the window's decor view as the source, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity1_ViewBinding(final MainActivity1 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method for that error message.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btnTranslate, "field 'btnTranslate' and method 'doTranslate'");
    // castView checks that the found view is a PercentRelativeLayout before it is stored in the
    // target.
    target.btnTranslate = butterknife.internal.Utils.castView(view, R.id.btnTranslate, "field 'btnTranslate'", PercentRelativeLayout.class);
    btnTranslateView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap calls doTranslate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doTranslate();
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step, for views that need a field
    // but no click handler.
    target.container = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.edinputText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.inputText, "field 'edinputText'", EditText.class);
    target.frame = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.imClear, "field 'imClear' and method 'clear'");
    target.imClear = butterknife.internal.Utils.castView(view, R.id.imClear, "field 'imClear'", ImageView.class);
    imClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.imCopy, "field 'imCopy' and method 'copy'");
    target.imCopy = butterknife.internal.Utils.castView(view, R.id.imCopy, "field 'imCopy'", ImageView.class);
    imCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copy();
      }
    });
    target.imEnglish = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imEnglish, "field 'imEnglish'", ImageView.class);
    target.imRussian = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imRussian, "field 'imRussian'", ImageView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.imShare, "field 'imShare' and method 'share'");
    target.imShare = butterknife.internal.Utils.castView(view, R.id.imShare, "field 'imShare'", ImageView.class);
    imShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.imSpeak, "field 'imSpeak' and method 'speak'");
    target.imSpeak = butterknife.internal.Utils.castView(view, R.id.imSpeak, "field 'imSpeak'", ImageView.class);
    imSpeakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.speak();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.imSpeech, "field 'imSpeech' and method 'speech'");
    target.imSpeech = butterknife.internal.Utils.castView(view, R.id.imSpeech, "field 'imSpeech'", ImageView.class);
    imSpeechView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.speech();
      }
    });
    // The field progressBar is bound to the id progressDialog; the field name and the id name
    // differ.
    target.progressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progressDialog, "field 'progressBar'", ProgressBar.class);
    target.tvOutputText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvOutputText, "field 'tvOutputText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity1 target = this.target;
    // The first unbind sets target to null, so a second call fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null stops the activity from keeping references to views that are no
    // longer bound.
    target.btnTranslate = null;
    target.container = null;
    target.edinputText = null;
    target.frame = null;
    target.imClear = null;
    target.imCopy = null;
    target.imEnglish = null;
    target.imRussian = null;
    target.imShare = null;
    target.imSpeak = null;
    target.imSpeech = null;
    target.progressBar = null;
    target.tvOutputText = null;

    // Listeners are removed through the views kept in this binding, because the target's fields
    // were already set to null above.
    btnTranslateView.setOnClickListener(null);
    btnTranslateView = null;
    imClearView.setOnClickListener(null);
    imClearView = null;
    imCopyView.setOnClickListener(null);
    imCopyView = null;
    imShareView.setOnClickListener(null);
    imShareView = null;
    imSpeakView.setOnClickListener(null);
    imSpeakView = null;
    imSpeechView.setOnClickListener(null);
    imSpeechView = null;
  }
}
