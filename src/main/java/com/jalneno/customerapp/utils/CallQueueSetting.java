/*
 * Draws a six-slot queue picture and a caption from a queue size and the customer's place. The
 * constructor only stores the six ImageViews, in order, and the two TextViews. setQueueData then
 * paints them. When isCustomerInQueue is true, slots are painted as view backgrounds; otherwise
 * Picasso loads the image into each view. setPlace writes the ordinal caption for a place.
 */
package com.jalneno.customerapp.utils;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalneno.customerapp.R;
import com.squareup.picasso.Picasso;

public class CallQueueSetting {
    /**
     * The six slots in on-screen order. Every loop indexes this array, so the picture never shows
     * more than six slots.
     */
    ImageView[] queue_img = new ImageView[6];
    private ImageView queue_img1, queue_img2, queue_img3, queue_img4, queue_img5, queue_img6;
    private Context mContext;
    private String text, txt_people;
    private TextView tv_place_in_q, mTVInqueueLabel;
    /**
     * Total queue size and the customer's 1-based place. A place of 0 selects the plain head-count
     * display instead of a personal position.
     */
    private int mpepoleinqueue, customerPlaceInQueue;


    /**
     * Nothing is drawn here, and the numbers are fixed for the instance, so new numbers need a new
     * instance before calling setQueueData.
     */
    public CallQueueSetting(FragmentActivity activity, int queuePosition, int totalQueueSize, ImageView ivJoinInQueueImg, ImageView ivJoinInQueueImg2,
                            ImageView ivJoinInQueueImg3, ImageView ivJoinInQueueImg4, ImageView ivJoinInQueueImg5, ImageView ivJoinInQueueImg6,
                            TextView tv_place_in_qTextView, TextView mTVInqueueLabelTextView) {

        mContext = activity;
        queue_img1 = ivJoinInQueueImg;
        queue_img2 = ivJoinInQueueImg2;
        queue_img3 = ivJoinInQueueImg3;
        queue_img4 = ivJoinInQueueImg4;
        queue_img5 = ivJoinInQueueImg5;
        queue_img6 = ivJoinInQueueImg6;
        tv_place_in_q = tv_place_in_qTextView;
        this.mTVInqueueLabel = mTVInqueueLabelTextView;
        this.mpepoleinqueue = totalQueueSize;
        this.customerPlaceInQueue = queuePosition;


        queue_img[0] = queue_img1;
        queue_img[1] = queue_img2;
        queue_img[2] = queue_img3;
        queue_img[3] = queue_img4;
        queue_img[4] = queue_img5;
        queue_img[5] = queue_img6;
    }

    public void setQueueData(boolean isCustomerInQueue) {
        if (mContext != null) {
            // With no own place and 7 or more people, all six slots show the in-queue image and
            // the caption is left as it was.
            if (customerPlaceInQueue == 0 && mpepoleinqueue >= 7) {
                for (int i = 0; i < queue_img.length; i++) {
                    Picasso.with(mContext).load(R.drawable.inqueue).into(queue_img[i]);
                }
            } else {
                // Every slot is first reset to the empty image, so the pass below only has to mark
                // occupied slots.
                for (int i = 0; i < queue_img.length; i++) {
                    if (isCustomerInQueue) {
                        queue_img[i].setBackground(mContext.getDrawable(R.drawable.outqueue));
                    } else {
                        Picasso.with(mContext).load(R.drawable.queue_wait).into(queue_img[i]);
                    }
                }
                for (int i = 0; i < queue_img.length; i++) {

                    // Place 0: the first size slots are marked. For example, size 3 fills slots 0
                    // to 2, leaves 3 to 5 empty, and shows "In queue - " with "3 People".
                    if (i <= (mpepoleinqueue - 1) && customerPlaceInQueue == 0) {

                        if (i < queue_img.length) {
                            if (isCustomerInQueue) {
                                queue_img[i].setBackground(mContext.getDrawable(R.drawable.inqueue));
                            } else {
                                Picasso.with(mContext).load(R.drawable.queue_ppl_in_que).into(queue_img[i]);
                            }
                        } else {
                            if (isCustomerInQueue) {
                                queue_img[5].setBackground(mContext.getDrawable(R.drawable.in_queue_cta));
                            } else {
                                Picasso.with(mContext).load(R.drawable.queue_ppl_in_que).into(queue_img[5]);
                            }

                        }
                        // Only a size of 1 gets the singular "person". A size of 0 never reaches
                        // this point, because the slot test above fails for every slot.
                        if (mpepoleinqueue == 0) {
                            txt_people = "</font><font color=#000000><b>" + mpepoleinqueue + " People</b></font>";
                            tv_place_in_q.setText(Html.fromHtml(txt_people));
                        } else if (mpepoleinqueue == 1) {
                            txt_people = "</font><font color=#000000><b>" + mpepoleinqueue + " person</b></font>";
                            tv_place_in_q.setText(Html.fromHtml(txt_people));
                        } else if (mpepoleinqueue == 2) {
                            txt_people = "</font><font color=#000000><b>" + mpepoleinqueue + " People</b></font>";
                            tv_place_in_q.setText(Html.fromHtml(txt_people));
                        } else if (mpepoleinqueue == 3) {
                            txt_people = "</font><font color=#000000><b>" + mpepoleinqueue + " People</b></font>";
                            tv_place_in_q.setText(Html.fromHtml(txt_people));
                        } else if (mpepoleinqueue == 4) {
                            txt_people = "</font><font color=#000000><b>" + mpepoleinqueue + " People</b></font>";
                            tv_place_in_q.setText(Html.fromHtml(txt_people));
                        } else if (mpepoleinqueue == 5) {
                            txt_people = "</font><font color=#000000><b>" + mpepoleinqueue + " People</b></font>";
                            tv_place_in_q.setText(Html.fromHtml(txt_people));
                        } else if (mpepoleinqueue == 6) {
                            txt_people = "</font><font color=#000000><b>" + mpepoleinqueue + " People</b></font>";
                            tv_place_in_q.setText(Html.fromHtml(txt_people));
                        }
                        mTVInqueueLabel.setText("In queue - ");
                    } else if (i <= (mpepoleinqueue - 1)) {
                        if (customerPlaceInQueue == 0) {
                        } else if (customerPlaceInQueue >= 7) {
                            // customer is 7th or further back in the queue
                            mTVInqueueLabel.setVisibility(View.GONE);
                            // This passes the 1-based place itself, so setPlace prints it
                            // directly. For example, 9 gives "9th", and break stops at the first
                            // occupied slot.
                            setPlace(customerPlaceInQueue);
                            break;
                        } else if ((customerPlaceInQueue - 1) == mpepoleinqueue && (customerPlaceInQueue - 1) == 0) {
                            Picasso.with(mContext).load(R.drawable.queue_your_position).into(queue_img[0]);
                            mTVInqueueLabel.setVisibility(View.GONE);
                            setPlace(0);
                        } else if (i == (customerPlaceInQueue - 1) && customerPlaceInQueue != 0) {
                            if (i < queue_img.length) {
                                Picasso.with(mContext).load(R.drawable.queue_your_position).into(queue_img[i]);
                            } else {
                                Picasso.with(mContext).load(R.drawable.queue_your_position).into(queue_img[5]);
                            }
                            mTVInqueueLabel.setVisibility(View.GONE);
                            setPlace(i);
                        } else {
                            // Any other occupied slot gets the same people image as in the place-0
                            // display.
                            if (isCustomerInQueue) {
                                queue_img[i].setBackground(mContext.getDrawable(R.drawable.inqueue));
                            } else {
                                Picasso.with(mContext).load(R.drawable.queue_ppl_in_que).into(queue_img[i]);
                            }
                        }

                    }


                }

            }
        }
    }

    /**
     * Takes either a 0-based slot index from 0 to 5 or a 1-based place of 7 or more, so the two
     * ranges are printed differently.
     */
    private void setPlace(int i) {
        // A place of 7 or more is printed as given, with "th", and all six slots are shown as
        // full.
        if (i >= 7) {
            text = "</font> <font color=#b2b1af>you are </font><font color=#f5841f><b>" + i + "th</b></font> <font color=#b2b1af>in queue</font>";
            tv_place_in_q.setText(Html.fromHtml(text));
            for (int j = 0; j < queue_img.length; j++) {
                Picasso.with(mContext).load(R.drawable.queue_ppl_in_que).into(queue_img[j]);
            }
        } else {
            // Indexes 0 to 5 map to the ordinals 1st to 6th, adding 1 to the index.
            if (i == 0) {
                text = "</font> <font color=#b2b1af>you are </font><font color=#f5841f><b>" + 1 + "st</b></font> <font color=#b2b1af>in queue</font>";
                tv_place_in_q.setText(Html.fromHtml(text));
            }
            if (i == 1) {
                text = "</font> <font color=#b2b1af>you are </font><font color=#f5841f><b>" + 2 + "nd</b></font> <font color=#b2b1af>in queue</font>";
                tv_place_in_q.setText(Html.fromHtml(text));
            } else if (i == 2) {
                text = "</font> <font color=#b2b1af>you are </font><font color=#f5841f><b>" + 3 + "rd</b></font> <font color=#b2b1af>in queue</font>";
                tv_place_in_q.setText(Html.fromHtml(text));
            } else if (i == 3) {
                text = "</font> <font color=#b2b1af>you are </font><font color=#f5841f><b>" + 4 + "th</b></font> <font color=#b2b1af>in queue</font>";
                tv_place_in_q.setText(Html.fromHtml(text));
            } else if (i == 4) {
                text = "</font> <font color=#b2b1af>you are </font><font color=#f5841f><b>" + 5 + "th</b></font> <font color=#b2b1af>in queue</font>";
                tv_place_in_q.setText(Html.fromHtml(text));
            } else if (i == 5) {
                text = "</font> <font color=#b2b1af>you are </font><font color=#f5841f><b>" + 6 + "th</b></font> <font color=#b2b1af>in queue</font>";
                tv_place_in_q.setText(Html.fromHtml(text));
            }

        }
    }
}
