/*
 * Text and colors for a dialog: title, message, alignment, ok and cancel labels, a single button
 * label, and a color for each of the three buttons. Every field is a string that stays null until
 * it is set, and nothing here checks or parses the values. Each setter returns this, so a dialog's
 * settings can be built in one chained expression.
 */
package com.alleno.ntsy_hospital.module.mdt.model;

public class DialogParams {
    String title;
    String message;
    String align;
    String okButton;
    String cancelButton;
    String button;
    String okColor;
    String cancelColor;
    String buttonColor;

    public String getButtonColor() {
        return buttonColor;
    }

    /**
     * Each color setter takes a parameter named color but writes only its own field: buttonColor
     * here, okColor and cancelColor below.
     */
    public DialogParams setButtonColor(String color) {
        this.buttonColor = color;
        return this;
    }

    public String getOkColor() {
        return okColor;
    }

    public DialogParams setOkColor(String color) {
        this.okColor = color;
        return this;
    }

    public String getCancelColor() {
        return cancelColor;
    }

    public DialogParams setCancelColor(String color) {
        this.cancelColor = color;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public DialogParams setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public DialogParams setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getAlign() {
        return align;
    }

    public DialogParams setAlign(String align) {
        this.align = align;
        return this;
    }

    public String getOkButton() {
        return okButton;
    }

    public DialogParams setOkButton(String okButton) {
        this.okButton = okButton;
        return this;
    }


    public String getCancelButton() {
        return cancelButton;
    }

    public DialogParams setCancelButton(String cancelButton) {
        this.cancelButton = cancelButton;
        return this;
    }

    public String getButton() {
        return button;
    }

    public DialogParams setButton(String button) {
        this.button = button;
        return this;
    }
}
