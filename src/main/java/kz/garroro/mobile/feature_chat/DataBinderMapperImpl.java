/*
 * Resolves data binding objects for the chat module's twenty layouts. chatLayoutIds turns a layout
 * resource id into a local number from 1 to 20, and getDataBinder checks the root view's tag and
 * builds the matching binding. Most layouts are bound by passing the view to the binding's
 * constructor. Four are built inline here: the entries of an array from ViewDataBinding.n are cast
 * into typed views, then dirtyFlags is set and r is called. chat_messenger_part_origin_message is
 * the only layout the View[] overload binds, and the single-view path wraps its view in a
 * one-element array to reach the same constructor.
 */
package kz.garroro.mobile.feature_chat;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import chatbindings.ChatMessagesWarningItemBinding;
import chatbindings.ChatAttachmentViewDialogBinding;
import chatbindings.ChatMessengerPartOriginMessageBinding;
import chatbindings.ChatAudioMessageMicrophoneDialogBinding;
import chatbindings.ChatMessengerPartRatingViewBinding;
import chatbindings.ChatDialogShowCustomPermissionBinding;
import chatbindings.ChatMessengerRatingDialogBinding;
import chatbindings.ChatMessengerRepliesSelectDialogBinding;
import chatbindings.ChatMessageAudioMessageItemBinding;
import chatbindings.ChatPopupMenuDialogBinding;
import chatbindings.ChatMessageFileMessageItemBinding;
import chatbindings.ChatStickyHeaderBinding;
import chatbindings.ChatMessageVideoMessageItemBinding;
import chatbindings.ChatMessagesAgentItemBinding;
import chatbindings.ChatUnreadMessagesViewBinding;
import chatbindings.ChatMessagesBlockItemBinding;
import chatbindings.ChatMessagesClientItemBinding;
import chatbindings.ChatMessagesInfoItemBinding;
import chatbindings.ChatMessagesStatusItemBinding;
import chatbindings.ChatMessagesTypingItemBinding;

import java.util.ArrayList;
import java.util.List;

import kz.garroro.core_ui.common.IconView;
import kz.garroro.mobile.R;

/**
 * Holds no instance state; every instance reads the same static chatLayoutIds table.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

   /**
    * Local numbers run from 1 to 20 in the alphabetical order of the layout names. 0 is left free,
    * so a missing key in chatLayoutIds, which SparseIntArray.get returns as 0, means not a chat
    * layout.
    */
   private static final int LAYOUT_CHATATTACHMENTVIEWDIALOG = 1;

   private static final int LAYOUT_CHATAUDIOMESSAGEMICROPHONEDIALOG = 2;

   private static final int LAYOUT_CHATDIALOGSHOWCUSTOMPERMISSION = 3;

   private static final int LAYOUT_CHATMESSAGEAUDIOMESSAGEITEM = 4;

   private static final int LAYOUT_CHATMESSAGEFILEMESSAGEITEM = 5;

   private static final int LAYOUT_CHATMESSAGEVIDEOMESSAGEITEM = 6;

   private static final int LAYOUT_CHATMESSAGESAGENTITEM = 7;

   private static final int LAYOUT_CHATMESSAGESBLOCKITEM = 8;

   private static final int LAYOUT_CHATMESSAGESCLIENTITEM = 9;

   private static final int LAYOUT_CHATMESSAGESINFOITEM = 10;

   private static final int LAYOUT_CHATMESSAGESSTATUSITEM = 11;

   private static final int LAYOUT_CHATMESSAGESTYPINGITEM = 12;

   private static final int LAYOUT_CHATMESSAGESWARNINGITEM = 13;

   private static final int LAYOUT_CHATMESSENGERPARTORIGINMESSAGE = 14;

   private static final int LAYOUT_CHATMESSENGERPARTRATINGVIEW = 15;

   private static final int LAYOUT_CHATMESSENGERRATINGDIALOG = 16;

   private static final int LAYOUT_CHATMESSENGERREPLIESSELECTDIALOG = 17;

   private static final int LAYOUT_CHATPOPUPMENUDIALOG = 18;

   private static final int LAYOUT_CHATSTICKYHEADER = 19;

   private static final int LAYOUT_CHATUNREADMESSAGESVIEW = 20;

   /**
    * The initial capacity of 20 equals the twenty puts below; being public and static, it is
    * shared by all instances.
    */
   public static final SparseIntArray chatLayoutIds = new SparseIntArray(20);

   static {
      // A new layout needs a new constant, a put here and a case in getDataBinder. With the put
      // but no case, its id resolves to a number the switch does not handle, and getDataBinder
      // returns null.
      chatLayoutIds.put(R.layout.chat_attachment_view_dialog, LAYOUT_CHATATTACHMENTVIEWDIALOG);
      chatLayoutIds.put(R.layout.chat_audio_message_microphone_dialog, LAYOUT_CHATAUDIOMESSAGEMICROPHONEDIALOG);
      chatLayoutIds.put(R.layout.chat_dialog_show_custom_permission, LAYOUT_CHATDIALOGSHOWCUSTOMPERMISSION);
      chatLayoutIds.put(R.layout.chat_message_audio_message_item, LAYOUT_CHATMESSAGEAUDIOMESSAGEITEM);
      chatLayoutIds.put(R.layout.chat_message_file_message_item, LAYOUT_CHATMESSAGEFILEMESSAGEITEM);
      chatLayoutIds.put(R.layout.chat_message_video_message_item, LAYOUT_CHATMESSAGEVIDEOMESSAGEITEM);
      chatLayoutIds.put(R.layout.chat_messages_agent_item, LAYOUT_CHATMESSAGESAGENTITEM);
      chatLayoutIds.put(R.layout.chat_messages_block_item, LAYOUT_CHATMESSAGESBLOCKITEM);
      chatLayoutIds.put(R.layout.chat_messages_client_item, LAYOUT_CHATMESSAGESCLIENTITEM);
      chatLayoutIds.put(R.layout.chat_messages_info_item, LAYOUT_CHATMESSAGESINFOITEM);
      chatLayoutIds.put(R.layout.chat_messages_status_item, LAYOUT_CHATMESSAGESSTATUSITEM);
      chatLayoutIds.put(R.layout.chat_messages_typing_item, LAYOUT_CHATMESSAGESTYPINGITEM);
      chatLayoutIds.put(R.layout.chat_messages_warning_item, LAYOUT_CHATMESSAGESWARNINGITEM);
      chatLayoutIds.put(R.layout.chat_messenger_part_origin_message, LAYOUT_CHATMESSENGERPARTORIGINMESSAGE);
      chatLayoutIds.put(R.layout.chat_messenger_part_rating_view, LAYOUT_CHATMESSENGERPARTRATINGVIEW);
      chatLayoutIds.put(R.layout.chat_messenger_rating_dialog, LAYOUT_CHATMESSENGERRATINGDIALOG);
      chatLayoutIds.put(R.layout.chat_messenger_replies_select_dialog, LAYOUT_CHATMESSENGERREPLIESSELECTDIALOG);
      chatLayoutIds.put(R.layout.chat_popup_menu_dialog, LAYOUT_CHATPOPUPMENUDIALOG);
      chatLayoutIds.put(R.layout.chat_sticky_header, LAYOUT_CHATSTICKYHEADER);
      chatLayoutIds.put(R.layout.chat_unread_messages_view, LAYOUT_CHATUNREADMESSAGESVIEW);
   }

   @Override
   public final List<DataBinderMapper> collectDependencies() {
      // Five mappers, newly created on each call, matching the capacity of 5; unlike the calendar
      // mapper's list, this one does not include common_webview.
      ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      result.add(new kz.garroro.core_ui.common.DataBinderMapperImpl());
      result.add(new kz.garroro.mobile.accessibility_formatter.DataBinderMapperImpl());
      result.add(new kz.garroro.mobile.core_common.DataBinderMapperImpl());
      result.add(new kz.garroro.mobile.popup.DataBinderMapperImpl());
      return result;
   }

   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      // Example: R.layout.chat_messages_status_item gives 11, so the root view must carry the tag
      // "layout/chat_messages_status_item_0". An id from outside this module gives 0, and the
      // method returns null without reading the tag.
      int localizedLayoutId = chatLayoutIds.get(layoutId);
      if(localizedLayoutId > 0) {
         final Object tag = view.getTag();
         // A null tag on a chat layout throws instead of returning null.
         if(tag == null) {
            throw new RuntimeException("view must have a tag");
         }
         // Cases cover every number from 1 through 20, and every case returns or throws, so only
         // ids missing from chatLayoutIds reach the final null.
         switch(localizedLayoutId) {
            case  LAYOUT_CHATATTACHMENTVIEWDIALOG: {
               // A non-matching tag of any type fails equals and throws IllegalArgumentException
               // that includes the received tag.
               if("layout/chat_attachment_view_dialog_0".equals(tag)) {
                  return new ChatAttachmentViewDialogBinding(view);
               }
               throw new IllegalArgumentException("The tag for chat_attachment_view_dialog is invalid. Received: " + tag);
            }
            case  LAYOUT_CHATAUDIOMESSAGEMICROPHONEDIALOG: {
               if("layout/chat_audio_message_microphone_dialog_0".equals(tag)) {
                  return new ChatAudioMessageMicrophoneDialogBinding(view);
               }
               throw new IllegalArgumentException("The tag for chat_audio_message_microphone_dialog is invalid. Received: " + tag);
            }
            case  LAYOUT_CHATDIALOGSHOWCUSTOMPERMISSION: {
               if("layout/chat_dialog_show_custom_permission_0".equals(tag)) {
                  return new ChatDialogShowCustomPermissionBinding(view);
               }
               throw new IllegalArgumentException("The tag for chat_dialog_show_custom_permission is invalid. Received: " + tag);
            }
            case  LAYOUT_CHATMESSAGEAUDIOMESSAGEITEM: {
               if("layout/chat_message_audio_message_item_0".equals(tag)) {
                  return new ChatMessageAudioMessageItemBinding(view);
               }
               throw new IllegalArgumentException("The tag for chat_message_audio_message_item is invalid. Received: " + tag);
            }
            case  LAYOUT_CHATMESSAGEFILEMESSAGEITEM: {
               if("layout/chat_message_file_message_item_0".equals(tag)) {
                  return new ChatMessageFileMessageItemBinding(view);
               }
               throw new IllegalArgumentException("The tag for chat_message_file_message_item is invalid. Received: " + tag);
            }
            case  LAYOUT_CHATMESSAGEVIDEOMESSAGEITEM: {
               if("layout/chat_message_video_message_item_0".equals(tag)) {
                  return new ChatMessageVideoMessageItemBinding(view);
               }
               throw new IllegalArgumentException("The tag for chat_message_video_message_item is invalid. Received: " + tag);
            }
            case  LAYOUT_CHATMESSAGESAGENTITEM: {
               if("layout/chat_messages_agent_item_0".equals(tag)) {
                  return new ChatMessagesAgentItemBinding(view);
               }
               throw new IllegalArgumentException("The tag for chat_messages_agent_item is invalid. Received: " + tag);
            }
            case  LAYOUT_CHATMESSAGESBLOCKITEM: {
               if("layout/chat_messages_block_item_0".equals(tag)) {
                  return new ChatMessagesBlockItemBinding(view);
               }
               throw new IllegalArgumentException("The tag for chat_messages_block_item is invalid. Received: " + tag);
            }
            case  LAYOUT_CHATMESSAGESCLIENTITEM: {
               if("layout/chat_messages_client_item_0".equals(tag)) {
                  // maps the bound views, builds the binding and schedules its first rebind
                  Object[] bindings = ViewDataBinding.n(view, 15, ChatMessagesClientItemBinding.viewsWithIds);
                  // The count 15 passed to n is one more than the highest index read, 14. Each
                  // slot is cast to the view type expected at that index, so a layout whose view
                  // at an index has another type fails here with ClassCastException.
                  ImageView image4 = (ImageView) bindings[4];
                  IconView icon3 = (IconView) bindings[3];
                  ImageView image14 = (ImageView) bindings[14];
                  ImageView image13 = (ImageView) bindings[13];
                  TextView text11 = (TextView) bindings[11];
                  TextView text12 = (TextView) bindings[12];
                  ConstraintLayout layout5 = (ConstraintLayout) bindings[5];
                  ImageView image6 = (ImageView) bindings[6];
                  ImageView image7 = (ImageView) bindings[7];
                  TextView text8 = (TextView) bindings[8];
                  TextView text9 = (TextView) bindings[9];
                  ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
                  CheckBox checkBox1 = (CheckBox) bindings[1];
                  ConstraintLayout layout10 = (ConstraintLayout) bindings[10];
                  ConstraintLayout layout2 = (ConstraintLayout) bindings[2];
                  // Arguments go in the constructor's own parameter order, not by array index, so
                  // any change here must follow that constructor's signature.
                  ChatMessagesClientItemBinding binding = new ChatMessagesClientItemBinding(view, image4, icon3, image14,
                        image13, text11, text12, layout5, image7, text8, text9, layout0, checkBox1);
                  // -1L sets all 64 bits of the dirty mask while the binding is being wired. It is
                  // reset to 1L, only the lowest bit, under the binding's lock just before r runs.
                  binding.dirtyFlags = -1L;
                  // Clears the plain tag on rootLayout; the binding itself is kept under the
                  // R.id.dataBinding key, a keyed tag separate from the plain tag checked at the
                  // start.
                  binding.rootLayout.setTag(null);
                  view.setTag(R.id.dataBinding, binding);
                  // Writing dirtyFlags inside synchronized (binding) orders this write with any
                  // other code that locks the same binding object.
                  synchronized (binding) {
                     binding.dirtyFlags = 1L;
                  }
                  binding.r();
                  return binding;
               }
               throw new IllegalArgumentException("The tag for chat_messages_client_item is invalid. Received: " + tag);
            }
            case  LAYOUT_CHATMESSAGESINFOITEM: {
               if("layout/chat_messages_info_item_0".equals(tag)) {
                  return new ChatMessagesInfoItemBinding(view);
               }
               throw new IllegalArgumentException("The tag for chat_messages_info_item is invalid. Received: " + tag);
            }
            case  LAYOUT_CHATMESSAGESSTATUSITEM: {
               if("layout/chat_messages_status_item_0".equals(tag)) {
                  // maps the bound views, builds the binding and schedules its first rebind
                  TextView text0 = (TextView) ViewDataBinding.n(view, 1, null)[0];
                  // Here n is asked for a single slot with null in place of a viewsWithIds array,
                  // and only index 0 is read; that TextView is passed to the constructor together
                  // with the root view.
                  ChatMessagesStatusItemBinding binding = new ChatMessagesStatusItemBinding(view, text0);
                  // This follows the same sequence as the client item: all bits set, the
                  // statusView tag cleared, the binding stored under R.id.dataBinding, then the
                  // mask reset to 1L under the lock before r.
                  binding.dirtyFlags = -1L;
                  binding.statusView.setTag(null);
                  view.setTag(R.id.dataBinding, binding);
                  synchronized (binding) {
                     binding.dirtyFlags = 1L;
                  }
                  binding.r();
                  return binding;
               }
               throw new IllegalArgumentException("The tag for chat_messages_status_item is invalid. Received: " + tag);
            }
            case  LAYOUT_CHATMESSAGESTYPINGITEM: {
               if("layout/chat_messages_typing_item_0".equals(tag)) {
                  return new ChatMessagesTypingItemBinding(view);
               }
               throw new IllegalArgumentException("The tag for chat_messages_typing_item is invalid. Received: " + tag);
            }
            case  LAYOUT_CHATMESSAGESWARNINGITEM: {
               if("layout/chat_messages_warning_item_0".equals(tag)) {
                  return new ChatMessagesWarningItemBinding(view);
               }
               throw new IllegalArgumentException("The tag for chat_messages_warning_item is invalid. Received: " + tag);
            }
            case  LAYOUT_CHATMESSENGERPARTORIGINMESSAGE: {
               if("layout/chat_messenger_part_origin_message_0".equals(tag)) {
                  // The single-view path wraps the root in a one-element array, so this layout is
                  // built by the same View[] constructor that the array overload uses.
                  View[] views = {view};
                  return new ChatMessengerPartOriginMessageBinding(views);
               }
               throw new IllegalArgumentException("The tag for chat_messenger_part_origin_message is invalid. Received: " + tag);
            }
            case  LAYOUT_CHATMESSENGERPARTRATINGVIEW: {
               if("layout/chat_messenger_part_rating_view_0".equals(tag)) {
                  // maps the bound views, builds the binding and schedules its first rebind
                  Object[] bindings = ViewDataBinding.n(view, 5, ChatMessengerPartRatingViewBinding.viewsWithIds);
                  // Five slots, 0 to 4, as requested by the count 5; each is cast to the type
                  // expected at its index, so a view-type mismatch in the layout surfaces here as
                  // ClassCastException.
                  TextView text4 = (TextView) bindings[4];
                  ConstraintLayout layout3 = (ConstraintLayout) bindings[3];
                  LinearLayout layout0 = (LinearLayout) bindings[0];
                  LinearLayout layout2 = (LinearLayout) bindings[2];
                  TextView text1 = (TextView) bindings[1];
                  // All five cast views are passed, in the constructor's parameter order rather
                  // than in index order.
                  ChatMessengerPartRatingViewBinding binding = new ChatMessengerPartRatingViewBinding(view, text4, layout3,
                        layout0, layout2, text1);
                  // This follows the same order as the other inline cases: the mask is set to all
                  // ones before rootLayout's plain tag is cleared and the binding is stored on the
                  // view.
                  binding.dirtyFlags = -1L;
                  binding.rootLayout.setTag(null);
                  view.setTag(R.id.dataBinding, binding);
                  synchronized (binding) {
                     binding.dirtyFlags = 1L;
                  }
                  binding.r();
                  return binding;
               }
               throw new IllegalArgumentException("The tag for chat_messenger_part_rating_view is invalid. Received: " + tag);
            }
            case  LAYOUT_CHATMESSENGERRATINGDIALOG: {
               if("layout/chat_messenger_rating_dialog_0".equals(tag)) {
                  return new ChatMessengerRatingDialogBinding(view);
               }
               throw new IllegalArgumentException("The tag for chat_messenger_rating_dialog is invalid. Received: " + tag);
            }
            case  LAYOUT_CHATMESSENGERREPLIESSELECTDIALOG: {
               if("layout/chat_messenger_replies_select_dialog_0".equals(tag)) {
                  return new ChatMessengerRepliesSelectDialogBinding(view);
               }
               throw new IllegalArgumentException("The tag for chat_messenger_replies_select_dialog is invalid. Received: " + tag);
            }
            case  LAYOUT_CHATPOPUPMENUDIALOG: {
               if("layout/chat_popup_menu_dialog_0".equals(tag)) {
                  // maps the bound views, builds the binding and schedules its first rebind
                  Object[] bindings = ViewDataBinding.n(view, 8, ChatPopupMenuDialogBinding.viewsWithIds);
                  // Eight slots, 0 to 7, as requested by the count 8; each is cast to its expected
                  // view type.
                  TextView text5 = (TextView) bindings[5];
                  TextView text7 = (TextView) bindings[7];
                  LinearLayout layout2 = (LinearLayout) bindings[2];
                  TextView text4 = (TextView) bindings[4];
                  TextView text6 = (TextView) bindings[6];
                  LinearLayout layout0 = (LinearLayout) bindings[0];
                  ImageView image1 = (ImageView) bindings[1];
                  TextView text3 = (TextView) bindings[3];
                  // All eight cast views are passed, following the constructor's parameter order
                  // and not the array indices.
                  ChatPopupMenuDialogBinding binding = new ChatPopupMenuDialogBinding(view, text5, text7, layout2, text4,
                        text6, layout0, image1, text3);
                  // Same dirty-mask sequence as the other inline cases, with the final 1L written
                  // under the binding's lock before r.
                  binding.dirtyFlags = -1L;
                  binding.rootLayout.setTag(null);
                  view.setTag(R.id.dataBinding, binding);
                  synchronized (binding) {
                     binding.dirtyFlags = 1L;
                  }
                  binding.r();
                  return binding;
               }
               throw new IllegalArgumentException("The tag for chat_popup_menu_dialog is invalid. Received: " + tag);
            }
            case  LAYOUT_CHATSTICKYHEADER: {
               if("layout/chat_sticky_header_0".equals(tag)) {
                  return new ChatStickyHeaderBinding(view);
               }
               throw new IllegalArgumentException("The tag for chat_sticky_header is invalid. Received: " + tag);
            }
            case  LAYOUT_CHATUNREADMESSAGESVIEW: {
               if("layout/chat_unread_messages_view_0".equals(tag)) {
                  return new ChatUnreadMessagesViewBinding(view);
               }
               throw new IllegalArgumentException("The tag for chat_unread_messages_view is invalid. Received: " + tag);
            }
         }
      }
      // Reached only for ids missing from chatLayoutIds.
      return null;
   }

   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
      // An empty array returns null before views[0] is read.
      if(views.length == 0) {
         return null;
      }
      int localizedLayoutId = chatLayoutIds.get(layoutId);
      if(localizedLayoutId > 0) {
         // Only the first view's tag is checked, even when the layout has several root views.
         final Object tag = views[0].getTag();
         if(tag == null) {
            throw new RuntimeException("view must have a tag");
         }
         // Only chat_messenger_part_origin_message has a case here; any other chat layout with a
         // non-null tag passes the check and returns null.
         switch(localizedLayoutId) {
            case  LAYOUT_CHATMESSENGERPARTORIGINMESSAGE: {
               if("layout/chat_messenger_part_origin_message_0".equals(tag)) {
                  // The whole array, not just its first view, goes to the constructor.
                  return new ChatMessengerPartOriginMessageBinding(views);
               }
               throw new IllegalArgumentException("The tag for chat_messenger_part_origin_message is invalid. Received: " + tag);
            }
         }
      }
      return null;
   }

   @Override
   public int getLayoutId(String tag) {
       // Returns 0 for any tag, so this mapper never resolves a layout from a tag string.
       return 0;
   }

   @Override
   public String convertBrIdToString(int localId) {
       // Returns null for any id.
       return null;
   }
}
