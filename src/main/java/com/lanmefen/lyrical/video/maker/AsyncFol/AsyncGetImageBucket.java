/*
 * Reads image folders (MediaStore buckets), or the image paths of one folder, on a background
 * thread and hands the result to a listener on the main thread. The constructor used sets the
 * mode: getbucket selects the bucket list, and otherwise doInBackground fills allImage with paths
 * and returns null. onPostExecute then calls the listener that matches that flag. getImageBuckets
 * calls getImagesByBucket for each new bucket id, so one bucket scan makes an extra query per
 * folder.
 */
package com.lanmefen.lyrical.video.maker.AsyncFol;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.lanmefen.lyrical.video.maker.ModelFol.BucketMod;

import java.io.File;
import java.util.ArrayList;

public class AsyncGetImageBucket extends AsyncTask<Void, Void, ArrayList<BucketMod>> {

    Context cn;
    /**
     * Defaults to false, so the bucket-id constructor always runs in path mode.
     */
    Boolean getbucket = false;
    AsyncGetImageBucket.onGetAllBucket onGetAllBucket;
    OngetAllImage ongetAllImage;
    String bucketid;
    /**
     * The path list is kept in a field because the task's result type is the bucket list;
     * onPostExecute reads it after doInBackground has set it.
     */
    ArrayList<String> allImage;

    public AsyncGetImageBucket(Context cn, Boolean getbucket, AsyncGetImageBucket.onGetAllBucket onGetAllBucket) {
        this.cn = cn;
        this.getbucket = getbucket;
        this.onGetAllBucket = onGetAllBucket;
    }

    public AsyncGetImageBucket(Context cn, String bucketid, AsyncGetImageBucket.OngetAllImage ongetAllImage) {
        this.cn = cn;
        this.bucketid = bucketid;
        this.ongetAllImage = ongetAllImage;

    }

    @Override
    protected ArrayList<BucketMod> doInBackground(Void... params) {
        if (getbucket)
            return getImageBuckets(cn);
        else
            allImage = getImagesByBucket(cn, bucketid);

        return null;
    }

    @Override
    protected void onPostExecute(ArrayList<BucketMod> bucketlist) {
        super.onPostExecute(bucketlist);
        if (getbucket)
            onGetAllBucket.bucketList(bucketlist);
        else
            ongetAllImage.getimageFromBucket(allImage);
    }

    public interface onGetAllBucket {
        void bucketList(ArrayList<BucketMod> bucketModArrayList);


    }

    public interface OngetAllImage {
        void getimageFromBucket(ArrayList<String> allImage);

    }

    /**
     * Blocking MediaStore query, so it is meant to run inside doInBackground rather than on the
     * main thread.
     */
    public static ArrayList<BucketMod> getImageBuckets(Context context) {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ArrayList<BucketMod> bucketList = new ArrayList();
        ArrayList<String> bucketNameList = new ArrayList();
        String[] projection = {
                MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATA,
        };

        // No selection or sort order, so every external image row is visited in whatever order the
        // provider returns.
        Cursor cursor = context.getContentResolver().query(
                uri,
                projection,
                null,
                null,
                null);


        if (cursor != null) {
            while (cursor.moveToNext()) {
                String bucketDisplayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                String imageDisplayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));


                // one entry per bucket that still holds at least one existing image
                if (new File(imageDisplayName).exists()) {
                    // Despite its name, bucketNameList holds bucket ids, and it ensures each
                    // bucket is added at most once.
                    if (!bucketNameList.contains(bucketId)) {

                        // The first row of a bucket whose file exists decides its cover path. For
                        // example, with rows A/1.jpg (missing), A/2.jpg and A/3.jpg, bucket A is
                        // added once with A/2.jpg as its image.
                        if (getImagesByBucket(context, bucketId).size() != 0) {
                            BucketMod bucketMod = new BucketMod(bucketId, bucketDisplayName, imageDisplayName);
                            bucketList.add(bucketMod);
                            bucketNameList.add(bucketId);
                        }
                    }
                }
            }
            cursor.close();
        }

        return bucketList;
    }


    /**
     * Returns the paths of one bucket's images, newest DATE_ADDED first, skipping files that no
     * longer exist and repeated paths; an empty list means nothing usable.
     */
    public static ArrayList<String> getImagesByBucket(Context context, String BucketId) {

        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {MediaStore.Images.Media.DATA};

        // The placeholder is bound to BucketId through selectionArgs instead of being concatenated
        // into the SQL.
        String selection = MediaStore.Images.Media.BUCKET_ID + " =?";

        String[] selectionArgs = new String[]{BucketId};

        ArrayList<String> ppathlist = new ArrayList<>();

        Cursor cursor = context.getContentResolver().query(uri, projection, selection,
                selectionArgs, MediaStore.Images.Media.DATE_ADDED + " DESC");

        if (cursor != null) {
            while (cursor.moveToNext())
            {

                String data = cursor.getString(cursor.getColumnIndex(projection[0]));

                if (new File(data).exists())
                    if (!ppathlist.contains(data))
                        ppathlist.add(data);


            }
            cursor.close();
        }

        return ppathlist;

    }
}
