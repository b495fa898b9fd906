/*
 * Turns a layout id and root view tag into a binding object, and a tag back into a layout id. It
 * recognizes only the activity_main layout with tag layout/activity_main_0, and anything else
 * yields null or 0.
 */
package android.databinding;

import android.view.View;

import com.evvelor.ficher.R;
import com.evvelor.ficher.databinding.ActivityMainBinding;

class DataBinderMapperImpl extends DataBinderMapper {
   public DataBinderMapperImpl() {
   }

   public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
      if(layoutId != R.layout.activity_main) {
         return null;
      }

      Object tag = view.getTag();
      if(tag == null) {
         throw new RuntimeException("view must have a tag");
      }

      if("layout/activity_main_0".equals(tag)) {
         return new ActivityMainBinding(bindingComponent, view);
      }

      throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
   }

   public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
      return null;
   }

   public int getLayoutId(String tag) {
      if(tag == null) {
         return 0;
      } else {
         // Switching on the hash first is cheap. The equals check catches other strings with the
         // same hash, which fall through to default and return 0.
         switch(tag.hashCode()) {
         case 423753077:
            if(tag.equals("layout/activity_main_0")) {
               return R.layout.activity_main;
            }
         default:
            return 0;
         }
      }
   }

   public String convertBrIdToString(int id) {
      // Id 0 gives "_all", and any negative or out-of-range id gives null.
      return id >= 0 && id < InnerBrLookup.sKeys.length?InnerBrLookup.sKeys[id]:null;
   }

   private static class InnerBrLookup {
      static String[] sKeys = {"_all"};
   }
}
