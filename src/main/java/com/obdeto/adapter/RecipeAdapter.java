/*
 * Shows recipes in a list view, one row per recipe with an image and a name. addAll replaces the
 * held list and clearAll empties it, and both refresh the view. getView builds each row, either by
 * inflating the row layout or by reusing a recycled row, and the row's image is found by looking
 * up a drawable whose name is stored in the recipe's Img field.
 */
package com.obdeto.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdeto.app.R;

import java.util.ArrayList;

public class RecipeAdapter  extends BaseAdapter {
    /**
     * Owned by the adapter: addAll copies the caller's elements in, so later changes to the
     * caller's list do not show until addAll is called again.
     */
    private ArrayList<Recipeinfo> data = new ArrayList<>();
    LayoutInflater mInflater;
    private Activity context;

    public RecipeAdapter(Activity context) {
        this.context = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so ids shift whenever the list is replaced.
        return position;

    }

    @Override
    public Recipeinfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holder;
        // Row recycling: a fresh row stores its looked-up child views in its tag, and a reused row
        // reads them back instead of searching again.
        if (convertView == null) {

            holder = new HolderView();
            // Inflating with a null parent means the layout_ attributes on the row's root are not
            // applied.
            convertView = mInflater.inflate(
                    R.layout.row_recipe, null);

            holder.ivRecipe = convertView
                    .findViewById(R.id.ivRecipe);
            holder.tvName = convertView
                    .findViewById(R.id.tvName);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }

        // Img must name a drawable resource in this package; a null Img becomes the text "null"
        // through the string concatenation.
        holder.ivRecipe.setImageDrawable(getImage(""+data.get(position).Img));
        holder.tvName.setText(data.get(position).Name + " ");

        return convertView;
    }
    /**
     * Resolves the name to a resource id in the drawable type of this package, so a name like
     * recipe1 gives the drawable stored under that file name.
     */
    public Drawable getImage(String name) {
        return context.getResources().getDrawable(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
    }

    public void addAll(ArrayList<Recipeinfo> items) {
        // A null list is ignored and the current rows stay, while an empty list clears every row.
        if (items != null) {
            this.data.clear();
            this.data.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    public void clearAll() {
        this.data.clear();
        this.notifyDataSetChanged();
    }

    class HolderView {
        ImageView ivRecipe;
        TextView tvName;
    }
}
