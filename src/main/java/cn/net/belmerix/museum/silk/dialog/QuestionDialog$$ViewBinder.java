/*
 * Looks up each of QuestionDialog's seven bound views by id in the given source, casts it to its
 * field's type and stores it on the target. The close and submit buttons also get click listeners
 * that both forward to target.onClick, which tells them apart by view id. unbind clears the same
 * seven fields, so the dialog stops holding views once its view is destroyed.
 */
package cn.net.belmerix.museum.silk.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.net.belmerix.museum.silk.R;

public class QuestionDialog$$ViewBinder<T extends QuestionDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in source, so every
    // one of these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.sex_radioGroup, "field 'oSexRadioGroup'");
    target.oSexRadioGroup = finder.castView(view, R.id.sex_radioGroup, "field 'oSexRadioGroup'");
    view = finder.findRequiredView(source, R.id.age, "field 'oAge'");
    target.oAge = finder.castView(view, R.id.age, "field 'oAge'");
    view = finder.findRequiredView(source, R.id.profession, "field 'oProfession'");
    target.oProfession = finder.castView(view, R.id.profession, "field 'oProfession'");
    view = finder.findRequiredView(source, R.id.qualification, "field 'oQualification'");
    target.oQualification = finder.castView(view, R.id.qualification, "field 'oQualification'");
    view = finder.findRequiredView(source, R.id.question_content, "field 'oQuestionContent'");
    target.oQuestionContent = finder.castView(view, R.id.question_content, "field 'oQuestionContent'");
    view = finder.findRequiredView(source, R.id.question_close, "field 'oQuestion_close' and method 'onClick'");
    target.oQuestion_close = finder.castView(view, R.id.question_close, "field 'oQuestion_close'");
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled, so a quick double tap on submit produces one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.question_submit, "field 'oQuestionSubmit' and method 'onClick'");
    target.oQuestionSubmit = finder.castView(view, R.id.question_submit, "field 'oQuestionSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.oSexRadioGroup = null;
    target.oAge = null;
    target.oProfession = null;
    target.oQualification = null;
    target.oQuestionContent = null;
    target.oQuestion_close = null;
    target.oQuestionSubmit = null;
  }
}
