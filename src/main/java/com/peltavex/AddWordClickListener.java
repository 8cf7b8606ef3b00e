/*
 * Toggles the current word in the active word book when clicked: a word already in the book is
 * removed, otherwise it is added if the book has room, and a dialog is shown when it is full.
 */
package com.peltavex;

import android.view.View;

import com.peltavex.database.DatabaseManager;

/**
 * Word add click listener
 */
final class AddWordClickListener implements View.OnClickListener {
  private HJWordDetailActivity activity;

  AddWordClickListener(HJWordDetailActivity detail) {
    activity = detail;
  }

  @Override
  public final void onClick(View view) {
    // Membership is keyed by the word's md5 within this book; the icon and toast change before the
    // database call.
    if (DatabaseManager.getUserDb().containsWord(this.activity.wordModel.getWord().getMd5(), this.activity.wordBook)) {
      this.activity.favoriteButton.setImageResource(R.drawable.btn_addword_normal);
      this.activity.shortToast(R.string.already_have);
      DatabaseManager.getUserDb().removeWord(this.activity.wordModel.getWord().getMd5(), this.activity.wordBook);
    } else if (this.activity.wordBook.getWordCount() < this.activity.wordBook.getMaxWordCount()) {
      this.activity.favoriteButton.setImageResource(R.drawable.btn_addword_ok);
      this.activity.shortToast(R.string.add_word_success);
      DatabaseManager.getUserDb().addWord(this.activity.wordModel, this.activity.wordBook);
    } else {
      this.activity.showCantAddWordDialog();
    }
  }
}
