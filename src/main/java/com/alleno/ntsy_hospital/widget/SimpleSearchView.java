/*
 * Search box that inflates layout_search into itself and binds its child views. It swaps the hint
 * view for the editing header on focus, and clears the text from the clear button or when focus is
 * lost. While attached, it reports debounced text changes to an optional listener. The
 * subscription is made in onAttachedToWindow and disposed in onDetachedFromWindow, so the listener
 * only fires while the view is attached.
 */
package com.alleno.ntsy_hospital.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.utils.KeyboardUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SimpleSearchView extends RelativeLayout {
    /**
     * Holds the debounced text subscription from attach until detach.
     */
    private Disposable searchDisposable;
    private TextChangeListener textChangeListener;

    @BindView(R.id.ll_search_tip)
    View vSearchTip;
    @BindView(R.id.iv_search_header)
    View ivSearchHeader;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clear_text)
    View ivClear;

    public SimpleSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_search, this);
        // Must follow inflate, because the binding looks up the children by id; it fills the
        // fields through SimpleSearchView_ViewBinding.
        ButterKnife.bind(this);

        etSearch.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    vSearchTip.setVisibility(GONE);
                    ivSearchHeader.setVisibility(VISIBLE);
                } else {
                    // Losing focus wipes the query; after the debounce, the listener then receives
                    // an empty string.
                    etSearch.setText("");
                    ivClear.setVisibility(GONE);
                    vSearchTip.setVisibility(VISIBLE);
                    ivSearchHeader.setVisibility(GONE);
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(getContext(), etSearch);
                }
                // Returning true consumes every editor action, not only search.
                return true;
            }
        });
        ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
                ivClear.setVisibility(GONE);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // textChangeEvents also emits the current text on subscribe, so each attach yields one
        // callback. With debounce, only the last change before a 300 ms pause is emitted.
        searchDisposable = RxTextView.textChangeEvents(etSearch)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TextViewTextChangeEvent>() {
                    @Override
                    public void accept(TextViewTextChangeEvent event) throws Exception {
                        CharSequence text = event.text();
                        if (!TextUtils.isEmpty(text)) {
                            ivClear.setVisibility(VISIBLE);
                        } else {
                            ivClear.setVisibility(GONE);
                        }

                        if (textChangeListener != null) {
                            // The listener receives a String built from the event text.
                            textChangeListener.onTextChanged(text.toString());
                        }
                    }
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Disposing on detach stops the subscription from holding this view; it is made again
        // when the view is attached again.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        super.onDetachedFromWindow();
    }

    public void setOnTextChangeListener(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public interface TextChangeListener {

        void onTextChanged(CharSequence text);
    }
}
