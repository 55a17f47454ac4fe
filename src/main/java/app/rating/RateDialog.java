/*
 * Decides whether to show an app-rating dialog and which layout to use, based on flags and times
 * kept in AppPrefs. showDialog has three branches: a 5-star flag leads to a prompt to rate on the
 * store, a 3/4-star flag waits for a week and 10 launches, and otherwise the first prompt is
 * limited only by a 4-hour "later" timer. bindViews wires the stars to updateStars, which records
 * the choice and redraws, and the rate button sends the count on: 1–2 turns prompts off, 3–4 go to
 * finishRating, and 5 sets the 5-star flag and calls showDialog again. Whenever the dialog is
 * skipped or left, MainActivity.showExitDialog is called with the activity taken from the
 * listener.
 */
package app.rating;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltenex.mp3players.R;
import app.data.prefs.AppPrefs;

import com.raltenex.mp3players.ui.activity.MainActivity;

// Структура диалогового окна оценки приложения
public class RateDialog {

    public TextView titleText, contentText, statusText;
    public ImageView star1, star2, star3, star4, star5;

    public TextView rateButton, laterButton, ratingPlayButton;
    public LinearLayout ratingLayout;
    /**
     * Star count picked by the user; stays 0 until a star is tapped, and 0 matches no case in the
     * rate button's switch.
     */
    public int selectedStars = 0;
    /**
     * Rebuilt on every showDialog call; bindViews and all click handlers act on whichever instance
     * is current.
     */
    public Dialog rateDialog;
    public AppPrefs prefs;
    public ImageView topImage, emotionImage;
    public Context context;
    /**
     * Must in fact be a MainActivity.RateDialogHandler: every exit path casts it to reach the
     * activity for the exit dialog.
     */
    public RateDialogListener listener;

    public RateDialog(Context context, RateDialogListener listener) {
        this.context = context;
        this.listener = listener;
    }

    // Вывод рейтинга на экран
    public void showDialog(){
        // prefs is first assigned here, so bindViews, finishRating and the click handlers rely on
        // showDialog having run.
        prefs = AppPrefs.getInstance(context);
        rateDialog = new Dialog(context);
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Предыдущие нажатие на кнопку later
        long lattertime = prefs.getTimeValue(AppPrefs.PREF_TIME_LATTER_4_HOUR);
        // Текущее время
        long currentTime = System.currentTimeMillis();
        // Количество запусков приложения
        int countStartApp = prefs.getStartCount();
        // время в предыдущий раз 3,4 звезды
        long time3_4Star = prefs.getTimeValue(AppPrefs.PREF_3_4_STAR_TIME);
        // Branch 1: a 5-star rating was already given, so this layout asks the user to rate on the
        // store instead of picking stars.
        if (prefs.getPrefrence().getBoolean(AppPrefs.PREF_5_STAR, false)) {
            rateDialog.setContentView(R.layout.dialog_rate_style3_write_coment);
            TextView firstContentText = rateDialog.findViewById(R.id.tv_content1);

            laterButton = rateDialog.findViewById(R.id.btn_later);
            ratingPlayButton = rateDialog.findViewById(R.id.btn_rating_GgPlay);
            ratingLayout = rateDialog.findViewById(R.id.rating_view);

            // The store button and the rating area both set the never-show flag before opening the
            // store, so this prompt is not offered again.
            ratingPlayButton.setOnClickListener(view -> {
                prefs.getPrefrence().edit().putBoolean(AppPrefs.PREF_DONT_SHOW_RATE, true).apply();
                rateDialog.dismiss();
                openStore();
            });
            ratingLayout.setOnClickListener(view -> {
                prefs.getPrefrence().edit().putBoolean(AppPrefs.PREF_DONT_SHOW_RATE, true).apply();
                rateDialog.dismiss();
                openStore();
            });
            // Окно не показывается, если оценка отключена или с нажатия на later прошло меньше 4 часов
            if (prefs.getPrefrence().getBoolean(AppPrefs.PREF_DONT_SHOW_RATE, false)
                    || lattertime > currentTime || currentTime - lattertime < 4 * 60 * 60 * 1000) {
                {
                    // Reached when prompts are off, when the stored later time is in the future,
                    // or when less than 4 h (14,400,000 ms) has passed. For example, later tapped
                    // 3 h ago gives 10,800,000 < 14,400,000, so the exit dialog is shown. Coming
                    // from the 5-star button, the later time was reset to 0, so the gap is huge
                    // and the dialog shows.
                    MainActivity.showExitDialog(((MainActivity.RateDialogHandler) listener).activity);
                }
            }
            else
            rateDialog.show();
        } else if (prefs.getPrefrence().getBoolean(AppPrefs.PREF_3_4_STAR, false)) {
            // Branch 2: a 3 or 4 star rating was given once, so ask again only after a week and
            // after at least 10 launches.
            rateDialog.setContentView(R.layout.dialog_rate_style3);
            bindViews();
            if (prefs.getPrefrence().getBoolean(AppPrefs.PREF_DONT_SHOW_RATE, false)
                    || currentTime - time3_4Star < 7 * 24 * 60 * 60 * 1000 || countStartApp < 10) {
                {
                    // 7 days is 604,800,000 ms, which still fits in int arithmetic. For example,
                    // rated 8 days ago with 12 launches passes, while rated 8 days ago with 9
                    // launches goes to the exit dialog.
                    MainActivity.showExitDialog(((MainActivity.RateDialogHandler) listener).activity);
                }
            } else {
                // Showing resets the launch count and clears the 3/4 flag. A later 3 or 4 rating
                // then reaches finishRating's last case, which turns prompts off.
                rateDialog.show();
                // Сброс счётчика запусков
                prefs.setStartCount(0);
                prefs.getPrefrence().edit().putBoolean(AppPrefs.PREF_3_4_STAR, false).apply();
            }
        } else {
            // Branch 3: no earlier rating. A later time of 0 means the prompt was never deferred,
            // so it shows at once.
            rateDialog.setContentView(R.layout.dialog_rate_style3);
            bindViews();
            if (prefs.getPrefrence().getBoolean(AppPrefs.PREF_DONT_SHOW_RATE, false)) {
                MainActivity.showExitDialog(((MainActivity.RateDialogHandler) listener).activity);
            } else if (lattertime != 0) {
                // Shows only if the later time is not in the future and is at least 4 h old. The
                // time is then stamped again, so the next showing also waits 4 h even if later is
                // never tapped.
                if (lattertime <= currentTime
                        && currentTime - lattertime >= 4 * 60 * 60 * 1000) {
                    rateDialog.show();
                    prefs.setTimeValue(AppPrefs.PREF_TIME_LATTER_4_HOUR, System.currentTimeMillis());
                } else {
                    MainActivity.showExitDialog(((MainActivity.RateDialogHandler) listener).activity);
                }
            } else {
                rateDialog.show();
            }
        }
        // Window setup runs on every branch, even when the dialog was not shown, so laterButton
        // must already be bound; in branch 1 it comes from the write-comment layout.
        Window window = rateDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // Not cancelable, so the dialog closes only through the later, rate or store controls,
        // which record the user's choice.
        rateDialog.setCancelable(false);
        // Stamps the later time, which blocks branches 1 and 3 for the next 4 h, then hands over
        // to the exit dialog.
        laterButton.setOnClickListener(view -> {
            // Время предыдущего нажатия на кнопки
            prefs.setTimeValue(AppPrefs.PREF_TIME_LATTER_4_HOUR, System.currentTimeMillis());
            rateDialog.dismiss();
            MainActivity.showExitDialog(((MainActivity.RateDialogHandler) listener).activity);
        });
    }

    /**
     * Binds the star-picker layout used by branches 2 and 3 and wires each star to updateStars;
     * rateDialog must already have its content view set.
     */
    public final void bindViews() {
        titleText = rateDialog.findViewById(R.id.tv_title);
        contentText = rateDialog.findViewById(R.id.tv_content2);
        statusText = rateDialog.findViewById(R.id.tv_status);
        star1 = rateDialog.findViewById(R.id.star_1);
        star2 = rateDialog.findViewById(R.id.star_2);
        star3 = rateDialog.findViewById(R.id.star_3);
        star4 = rateDialog.findViewById(R.id.star_4);
        star5 = rateDialog.findViewById(R.id.star_5);
        topImage = rateDialog.findViewById(R.id.img_top);
        ImageView directImage = rateDialog.findViewById(R.id.img_direct);
        emotionImage = rateDialog.findViewById(R.id.img_emotion);


        laterButton = rateDialog.findViewById(R.id.btn_later);
        rateButton = rateDialog.findViewById(R.id.btn_rating);
        // Установка рейтинга на 1 звезду
        star1.setOnClickListener(view -> {
            updateStars(1);

        });
        star2.setOnClickListener(view -> {
            updateStars(2);

        });
        star3.setOnClickListener(view -> {
            updateStars(3);

        });
        star4.setOnClickListener(view -> {
            updateStars(4);

        });
        // Установка рейтинга на 5 звезд
        star5.setOnClickListener(view -> {
            updateStars(5);
        });
        // setOnClickListener makes a view clickable, which is why clickable is turned off only
        // after this listener is set; updateStars turns it back on once a star is chosen.
        rateButton.setOnClickListener(view -> {
            int checkStar = selectedStars;
            if (rateDialog.isShowing())
                rateDialog.dismiss();
            // 1–2 stars stamp the later time and turn prompts off; 3–4 go to finishRating; 5 sets
            // the 5-star flag and runs showDialog again, which then takes the store branch.
            switch (checkStar) {
                case 1:
                case 2:
                    // ghi lai thoi gian bam later
                    prefs.setTimeValue(AppPrefs.PREF_TIME_LATTER_4_HOUR, System.currentTimeMillis());
                    prefs.getPrefrence().edit().putBoolean(AppPrefs.PREF_DONT_SHOW_RATE, true).apply();
                    MainActivity.showExitDialog(((MainActivity.RateDialogHandler) listener).activity);
                    break;

                case 3:
                case 4:
                    finishRating();
                    break;
                case 5:
                    prefs.getPrefrence().edit().putBoolean(AppPrefs.PREF_5_STAR, true).apply();
                    // Resetting the later time to 0 makes the 4-hour check in the store branch
                    // pass, so the store prompt appears at once.
                    prefs.setTimeValue(AppPrefs.PREF_TIME_LATTER_4_HOUR, 0);
                    // Создание диалогового окна с пятью звездочками
                    showDialog();
                    break;
            }
        });

        // No selection
        rateButton.setClickable(false);

    }

    // Перемещаться по звездам: 1,2,3,4,5
    public final void updateStars(int stars) {
        // Every star is reset to unselected first and then the first N are filled, so moving from
        // 4 stars to 2 clears stars 3 and 4.
        this.selectedStars = stars;
        star1.setImageResource(R.drawable.ic_star_unselected);
        star2.setImageResource(R.drawable.ic_star_unselected);
        star3.setImageResource(R.drawable.ic_star_unselected);
        star4.setImageResource(R.drawable.ic_star_unselected);
        star5.setImageResource(R.drawable.ic_star_unselected);
        emotionImage.setVisibility(View.VISIBLE);
        // 1 and 2 share one emotion image; a value outside 1–5 leaves the previous image showing.
        switch (stars) {
            case 1:
            case 2:
                emotionImage.setImageResource(R.drawable.ic_star_1);
                break;
            case 3:
                emotionImage.setImageResource(R.drawable.ic_star_3);
                break;
            case 4:
                emotionImage.setImageResource(R.drawable.ic_star_4);
                break;
            case 5:
                emotionImage.setImageResource(R.drawable.ic_star_5);
                break;
        }

        contentText.setText(context.getString(R.string.style3_content2));
        statusText.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
        titleText.setText(context.getString(R.string.rate_us));
        // Can select
        rateButton.setClickable(true);
        topImage.setVisibility(View.GONE);

        switch (stars) {
            case 1:
                star1.setImageResource(R.drawable.ic_star_selected);
                statusText.setText(context.getString(R.string.style3_content_1star));
                break;
            case 2:
                statusText.setText(context.getString(R.string.style3_content_2star));
                star1.setImageResource(R.drawable.ic_star_selected);
                star2.setImageResource(R.drawable.ic_star_selected);
                break;
            case 3:
                statusText.setText(context.getString(R.string.style3_content_3star));
                star1.setImageResource(R.drawable.ic_star_selected);
                star2.setImageResource(R.drawable.ic_star_selected);
                star3.setImageResource(R.drawable.ic_star_selected);
                break;
            case 4:
                statusText.setText(context.getString(R.string.style3_content_4star));
                star1.setImageResource(R.drawable.ic_star_selected);
                star2.setImageResource(R.drawable.ic_star_selected);
                star3.setImageResource(R.drawable.ic_star_selected);
                star4.setImageResource(R.drawable.ic_star_selected);
                break;
            case 5:
                statusText.setText(context.getString(R.string.style3_content_5star));
                star1.setImageResource(R.drawable.ic_star_selected);
                star2.setImageResource(R.drawable.ic_star_selected);
                star3.setImageResource(R.drawable.ic_star_selected);
                star4.setImageResource(R.drawable.ic_star_selected);
                star5.setImageResource(R.drawable.ic_star_selected);
                break;
            default:
                break;
        }
    }

    // 3,4 звезды
    public final void finishRating() {
        // Three outcomes. If the 3/4 flag is still set, nothing changes. On the first such rating,
        // the flag, the check flag and the time are stored, which starts branch 2's 7-day wait.
        // Once branch 2 has cleared the flag, a later 3/4 rating turns prompts off for good.
        if (prefs.getPrefrence().getBoolean(AppPrefs.PREF_3_4_STAR, false)) {
        } else if (!prefs.getPrefrence().getBoolean(AppPrefs.PREF_3_4_STAR_CHECK, false)) {
            prefs.getPrefrence().edit().putBoolean(AppPrefs.PREF_3_4_STAR, true).apply();
            prefs.getPrefrence().edit().putBoolean(AppPrefs.PREF_3_4_STAR_CHECK, true).apply();
            prefs.setTimeValue(AppPrefs.PREF_3_4_STAR_TIME, System.currentTimeMillis());
        } else {
            prefs.getPrefrence().edit().putBoolean(AppPrefs.PREF_DONT_SHOW_RATE, true).apply();

        }

        // Every outcome ends in the exit dialog.
        MainActivity.showExitDialog(((MainActivity.RateDialogHandler) listener).activity);
    }

    // если 5 звезд
    public final void openStore() {
        // Tries the market: scheme first; if no app handles it, falls back to the Play Store web
        // page for the same package.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intentStore = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY drops the store screen from history once the user leaves it, and NEW_DOCUMENT
        // with MULTIPLE_TASK opens it in a task of its own.
        intentStore.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(intentStore);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }
}
