/*
 * A compound view that inflates view_figure into itself, showing an image, a number and a name.
 * The three values come from the viewfigure styleable attributes when the view is built from XML,
 * and afterwards setText can change only the number.
 */
package com.dramerio.model.figurewarming.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.figurewarming.R;

public class viewFigure extends LinearLayout {
    private ImageView viewfigure_im;
    private TextView viewfigure_num;
    private TextView viewfigure_name;
    public viewFigure(Context context) {
        // Passing null attributes makes obtainStyledAttributes yield defaults, so code-created
        // instances show the loading drawable and no texts.
        this(context,null);
    }
    public viewFigure(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_figure, this);
        viewfigure_im = (ImageView) findViewById(R.id.viewfigure_im);
        viewfigure_num = (TextView) findViewById(R.id.viewfigure_num);
        viewfigure_name = (TextView) findViewById(R.id.viewfigure_name);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.viewfigure);
        // Without a figureimg attribute the image falls back to R.drawable.loading.
        int im = ta.getResourceId(R.styleable.viewfigure_figureimg,R.drawable.loading);
        String name = ta.getString(R.styleable.viewfigure_figurenum);
        String title = ta.getString(R.styleable.viewfigure_figurename);
        viewfigure_im.setImageResource(im);
        // The figurenum attribute fills the number text view and figurename fills the name text
        // view.
        viewfigure_num.setText(name);
        viewfigure_name.setText(title);
        // The TypedArray is recycled only after all three attributes have been read.
        ta.recycle();
    }

    /**
     * Only the number text changes; the image and name keep their XML values.
     */
    public void setText(String s){
        viewfigure_num.setText(s);
    }
}
