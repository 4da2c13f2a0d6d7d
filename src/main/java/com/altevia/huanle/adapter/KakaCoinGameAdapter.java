/*
 * Lists games as rows showing a title, a shortened closing date and an image loaded from a URL.
 * getView reuses recycled rows through a tagged ViewHolder and then fills each row from the game
 * at that position.
 */
package com.altevia.huanle.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altevia.huanle.R;
import com.altevia.huanle.entities.KakaGame;

import java.util.List;

/**
 * 描述: KakaCoin game adapter
 */
public class KakaCoinGameAdapter extends BaseAdapter {
    private Context context;
    private List<KakaGame> games;
    /**
     * Created once in the constructor from the given context and reused for every row.
     */
    private LayoutInflater inflater;

    public KakaCoinGameAdapter(Context context, List<KakaGame> games) {
        this.context = context;
        this.games = games;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null game list counts as empty.
        return games != null ? games.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the KakaGame at the position, or null when the list itself is null.
        return games != null ? games.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A row is inflated only when no recycled view is given, and its holder is saved as the
        // tag for later reuse.
        if (null == convertView) {

            convertView = inflater.inflate(R.layout.item_kaka_coin_game, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        KakaGame game = games.get(position);

        viewHolder.tvGameTitle.setText(game.getTitle());
        // Keeps the first ten characters of the closing date; for a 19-character value, indices 0
        // through 9 remain. The value must be non-null and at least ten characters long, or
        // substring throws.
        viewHolder.tvGameDate.setText(game.getClosingDate().substring(0, 10));

        // Without an image URL the image is cleared, so a recycled row does not keep its previous picture.
        if (!TextUtils.isEmpty(game.getImageUrl())) {
            Uri gameIconUri = Uri.parse(game.getImageUrl());
            viewHolder.sdvImage.setImageURI(gameIconUri);
        } else {
            viewHolder.sdvImage.setImageURI((Uri) null);
        }


        return convertView;
    }

    /**
     * Caches the three views of a game row so a recycled row needs no new lookups.
     */
    static class ViewHolder {
        @Bind(R.id.tv_game_title)
        TextView tvGameTitle;
        @Bind(R.id.tv_game_date)
        TextView tvGameDate;
        @Bind(R.id.sdv_image)
        SimpleDraweeView sdvImage;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
