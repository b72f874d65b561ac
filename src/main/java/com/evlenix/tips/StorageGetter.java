/*
 * Downloads one text file from Firebase Storage, limited to one megabyte, and reports the result
 * through a TipsHandler. On success the bytes are decoded as UTF-8 and passed to
 * TipsRepository.load. Only after that is a message sent with what 1 and the text as obj, so the
 * handler sees a repository that is already filled. On failure the message has what 2 and a null
 * obj. Both listeners run asynchronously, after load has returned.
 */
package com.evlenix.tips;

import android.os.Message;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;

import java.nio.charset.StandardCharsets;

public class StorageGetter {

  StorageGetter() {
  }

  void load(final TipsHandler handler, final TipsRepository repo){

    long ONE_MEGABYTE = 1024 * 1024;
    String path = "kos/kos_ft_test.txt";

    FirebaseStorage.getInstance()
      .getReference()
      .child(path)
      .getBytes(ONE_MEGABYTE)
      .addOnSuccessListener(

        new OnSuccessListener<byte[]>()
      {
        @Override
        public void onSuccess(byte[] bytes) {
          Log.e("storagegetter", "Got bytes:" + bytes.length);
          String s = new String(bytes, StandardCharsets.UTF_8);
          Log.e("storagegetter", "qwerty: " + s);
          Message msg = new Message();
          msg.obj = s;
          msg.what = 1;
          repo.load(s);
          handler.sendMessage(msg);
        }
      }).addOnFailureListener(

        new OnFailureListener()
      {
        @Override
        public void onFailure(Exception exception) {
          Log.e("storagegetter", "failed " + exception);
          Message msg = new Message();
          msg.obj = null;
          msg.what = 2;
          handler.sendMessage(msg);
        }
      }

      );

  }

}
