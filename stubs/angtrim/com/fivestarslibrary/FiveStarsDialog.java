// Stand-in for the rating dialog library (not served), written from the app's calls: counts the
// openings and, from the given one on, asks for one to five stars until a rating is given. A rating
// at or under the upper bound goes to the negative-review listener (or a mail to the support
// address), a higher one to the review listener and the app's store page.
package angtrim.com.fivestarslibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RatingBar;

public class FiveStarsDialog {
    private final Context context;
    private final SharedPreferences prefs;
    private String supportEmail;
    private String title;
    private String rateText;
    private boolean forceMode;
    private int upperBound = 4;
    private NegativeReviewListener negativeReviewListener;
    private ReviewListener reviewListener;

    public FiveStarsDialog(Context context, String supportEmail) {
        this.context = context;
        this.supportEmail = supportEmail;
        prefs = context.getSharedPreferences("FiveStarsDialog", Context.MODE_PRIVATE);
    }

    public FiveStarsDialog setRateText(String rateText) {
        this.rateText = rateText;
        return this;
    }

    public FiveStarsDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /** In force mode the dialog can't be dismissed without a rating. */
    public FiveStarsDialog setForceMode(boolean forceMode) {
        this.forceMode = forceMode;
        return this;
    }

    public FiveStarsDialog setSupportEmail(String supportEmail) {
        this.supportEmail = supportEmail;
        return this;
    }

    public FiveStarsDialog setUpperBound(int upperBound) {
        this.upperBound = upperBound;
        return this;
    }

    public FiveStarsDialog setNegativeReviewListener(NegativeReviewListener listener) {
        negativeReviewListener = listener;
        return this;
    }

    public FiveStarsDialog setReviewListener(ReviewListener listener) {
        reviewListener = listener;
        return this;
    }

    /** Counts this opening and shows the dialog from the numberOfAccess-th opening on, until rated. */
    public void showAfter(int numberOfAccess) {
        if (prefs.getBoolean("rated", false)) return;
        int openings = prefs.getInt("openings", 0) + 1;
        prefs.edit().putInt("openings", openings).apply();
        if (openings < numberOfAccess) return;

        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        LinearLayout stars = new LinearLayout(context);
        stars.setGravity(Gravity.CENTER_HORIZONTAL);
        stars.addView(ratingBar);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(rateText)
                .setView(stars)
                .setCancelable(!forceMode)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rate((int) ratingBar.getRating());
                    }
                })
                .show();
    }

    private void rate(int stars) {
        prefs.edit().putBoolean("rated", true).apply();
        if (stars <= upperBound) {
            if (negativeReviewListener != null) {
                negativeReviewListener.onNegativeReview(stars);
            } else {
                context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + supportEmail)));
            }
        } else {
            if (reviewListener != null) reviewListener.onReview(stars);
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        }
    }
}
