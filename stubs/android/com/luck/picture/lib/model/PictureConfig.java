// Stand-in for PictureSelector 1.x's entry point (com.luck.picture:PictureSelector), which no
// registry serves. openPhoto lists the image files the device holds in its Pictures and DCIM
// folders in a dialog, up to maxSelectNum can be ticked, and on confirm the chosen files go to the
// callback as an ArrayList of LocalMedia, each with a compressed (and, with crop on, centre-cut)
// JPEG copy in the app's cache when compression is on. externalPicturePreview shows images full
// screen.
package com.luck.picture.lib.model;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import uk.co.senab.photoview.PhotoView;

/**
 * Reads the static config once per openPhoto call, so a later init does not change a dialog that
 * is already open. Files already in the selected media start ticked and count toward maxSelectNum,
 * and a tick that takes the count past it is undone with a toast. Unlike the library's picker
 * screen, the choice is a plain list of file names, and crop is an automatic centre cut with no
 * crop screen. An item whose copy fails to decode or write keeps a null compress path. Previews
 * decode each image halved until its longest side is at most 2048 pixels.
 */
public class PictureConfig {

    /** Longest side of a copy made with pixel compression on. */
    private static final int MAX_SIDE = 1280;

    private static PictureConfig instance;
    private static FunctionConfig config = new FunctionConfig();

    public interface OnSelectResultCallback {
        void onSelectSuccess(List<LocalMedia> resultList);
    }

    public static void init(FunctionConfig functionConfig) {
        config = functionConfig;
    }

    public static PictureConfig getPictureConfig() {
        if (instance == null) {
            instance = new PictureConfig();
        }
        return instance;
    }

    public void openPhoto(final Context context, final OnSelectResultCallback callback) {
        final FunctionConfig current = config;
        final List<File> files = listImages();
        String[] names = new String[files.size()];
        final boolean[] checked = new boolean[files.size()];
        for (int i = 0; i < files.size(); i++) {
            names[i] = files.get(i).getName();
            for (LocalMedia media : current.getSelectMedia()) {
                if (files.get(i).getAbsolutePath().equals(media.getPath())) {
                    checked[i] = true;
                }
            }
        }
        final int max = current.getMaxSelectNum();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("选择图片 (最多" + max + "张)")
                .setNegativeButton("取消", null);
        if (files.isEmpty()) {
            builder.setMessage("没有找到图片");
        } else {
            builder.setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    if (isChecked && count(checked) > max) {
                        checked[which] = false;
                        ((AlertDialog) dialog).getListView().setItemChecked(which, false);
                        Toast.makeText(context, "最多选择" + max + "张图片", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ArrayList<LocalMedia> result = new ArrayList<LocalMedia>();
                    for (int i = 0; i < files.size(); i++) {
                        if (checked[i]) {
                            LocalMedia media = new LocalMedia(files.get(i).getAbsolutePath());
                            if (current.isCompress()) {
                                media.setCompressPath(compress(context, current, files.get(i), result.size()));
                            }
                            result.add(media);
                        }
                    }
                    // Nothing ticked: the dialog closes without a result.
                    if (!result.isEmpty()) {
                        callback.onSelectSuccess(result);
                    }
                }
            });
        }
        builder.show();
    }

    public void externalPicturePreview(final Context context, int position, final List<LocalMedia> medias) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return medias.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                LocalMedia media = medias.get(position);
                String path = media.getCompressPath() != null ? media.getCompressPath() : media.getPath();
                PhotoView image = new PhotoView(context);
                image.setImageBitmap(decode(path, 2048));
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(position);
        dialog.setContentView(pager);
        dialog.show();
    }

    /**
     * Image files in the public Pictures and DCIM folders and their sub-folders, newest first.
     */
    private static List<File> listImages() {
        List<File> files = new ArrayList<File>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files, 2);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files, 2);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.valueOf(b.lastModified()).compareTo(a.lastModified());
            }
        });
        return files;
    }

    private static void collect(File dir, List<File> files, int depth) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase(Locale.US);
            if (child.isDirectory()) {
                if (depth > 0 && !name.startsWith(".")) {
                    collect(child, files, depth - 1);
                }
            } else if (Arrays.asList("jpg", "jpeg", "png", "bmp", "gif", "webp")
                    .contains(name.substring(name.lastIndexOf('.') + 1))) {
                files.add(child);
            }
        }
    }

    private static int count(boolean[] values) {
        int n = 0;
        for (boolean value : values) {
            if (value) {
                n++;
            }
        }
        return n;
    }

    /**
     * Writes a JPEG copy of the image to the cache and returns its path. A gif keeps its own path
     * (re-encoding would lose the animation); a file that does not decode gives null.
     */
    private static String compress(Context context, FunctionConfig config, File source, int index) {
        if (source.getName().toLowerCase(Locale.US).endsWith(".gif")) {
            return source.getAbsolutePath();
        }
        Bitmap bitmap = decode(source.getAbsolutePath(), config.isEnablePixelCompress() ? MAX_SIDE : 0);
        if (bitmap == null) {
            return null;
        }
        int cropW = config.getCropW();
        int cropH = config.getCropH();
        if (config.isEnableCrop() && cropW > 0 && cropH > 0) {
            // The largest centred cut with the crop's aspect, scaled to the crop size.
            int w = Math.min(bitmap.getWidth(), bitmap.getHeight() * cropW / cropH);
            int h = Math.min(bitmap.getHeight(), bitmap.getWidth() * cropH / cropW);
            Bitmap cut = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2,
                    Math.max(w, 1), Math.max(h, 1));
            bitmap = Bitmap.createScaledBitmap(cut, cropW, cropH, true);
        }
        File dir = new File(context.getCacheDir(), "picture_compress");
        dir.mkdirs();
        File target = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + index + ".jpg");
        int quality = config.isEnableQualityCompress() ? config.getCompressQuality() : 100;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(target);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                return null;
            }
            return target.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Decodes the file, halving its size until its longest side is at most maxSide (0: full size).
     */
    private static Bitmap decode(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = 1;
        while (maxSide > 0 && Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
