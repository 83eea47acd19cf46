/*
 * Static helpers that return an AccountBase with chosen fields replaced through CardAccount.copy
 * or PhoneAccount.copy. Each single-field helper acts on one subtype and returns any other account
 * unchanged, so card helpers leave a PhoneAccount alone and the reverse. copyWithOptions chains
 * card replacements and copyWithItems chains phone replacements; each step casts again because
 * every helper returns AccountBase. Some helpers keep the current field when given null and others
 * pass null on to copy, so a null argument means different things in different helpers.
 */
package app.chat.copy;

import account.AccountBase;
import account.CardAccount;
import account.PhoneAccount;
import account.ScreenStyle;

import app.international.ui.RecipientUiModel;
import kz.garroro.mobile.modules.transfers.process.model.RequisiteInputMethod;

import app.ui.model3.CardPatternUiModel;
import app.ui.model3.PhonePatternUiModel;

import java.util.ArrayList;

public final class ChatStateCopier {
   // Bits set in flags mark arguments that fall back to null.
   public static AccountBase copyWithOptions(ChatStateCopier copier, AccountBase account, String cardNumber, String cardholderFiledState, Boolean phone,
                                          RecipientUiModel requisiteInputMethod, ScreenStyle time, RequisiteInputMethod status,
                                          CardPatternUiModel amount, String scannedEmbossedName, int flags) {
      // Example: flags 0x14 nulls cardholderFiledState and requisiteInputMethod, while cardNumber,
      // amount and the other arguments are used as given.
      if ((flags & 0x4) != 0) cardholderFiledState = null;
      if ((flags & 0x10) != 0) requisiteInputMethod = null;
      if ((flags & 0x80) != 0) status = null;
      if ((flags & 0x800) != 0) scannedEmbossedName = null;
      // Dereferences copier, so a null copier fails with NullPointerException before any copying;
      // copier is not used otherwise.
      copier.getClass();

      CardAccount card = account instanceof CardAccount ? (CardAccount) account : null;
      if (card != null) {
         // A null cardNumber keeps the card's current number.
         card = CardAccount.copy(card, null, null, false, null, null, null, null,
               cardNumber == null ? ((CardAccount) account).cardNumber : cardNumber, null, null, null, 3839);
      }
      // withTitle passes cardholderFiledState to copy with no fallback, so when bit 0x4 nulled it,
      // that null reaches copy.
      AccountBase result = withTitle(card == null ? account : card, cardholderFiledState);
      card = result instanceof CardAccount ? (CardAccount) result : null;
      if (card != null) {
         // phone goes in the third position, where the other copy calls pass false.
         card = CardAccount.copy(card, null, null, phone, null, null, null, null, null, null, null, null, 4087);
      }
      AccountBase flagged = card == null ? result : card;
      card = flagged instanceof CardAccount ? (CardAccount) flagged : null;
      if (card != null) {
         card = CardAccount.copy(card, null, requisiteInputMethod, false, null, null, null, null, null, null, null, null, 4091);
      }
      // For a card, withSender puts time in the first position of copy.
      AccountBase step = withSender(card == null ? flagged : card, time);
      // Passing null makes withReceiver keep the card's existing cardholderFiledState, so this
      // step only produces a fresh copy.
      AccountBase paymentType = withReceiver(step, null);
      card = paymentType instanceof CardAccount ? (CardAccount) paymentType : null;
      if (card != null) {
         card = CardAccount.copy(card, null, null, false, null, null, null, status, null, null, null, null, 3967);
      }
      // withNames gets cardNumber again plus status; its null expiry and embossed-name arguments
      // keep the card's current scannedExpDate and scannedEmbossedName, and a null status keeps
      // requisiteInputMethod.
      AccountBase sender = withNames(card == null ? paymentType : card, cardNumber, null, null, status);
      card = sender instanceof CardAccount ? (CardAccount) sender : null;
      if (card != null) {
         card = CardAccount.copy(card, null, null, false, null, null, amount, null, null, null, null, null, 4031);
      }
      AccountBase receiver = card == null ? sender : card;

      if (receiver instanceof CardAccount) card = (CardAccount) receiver;
      else card = null;
      if (card != null) {
         // Last step: scannedEmbossedName goes in the final field position, which no earlier step
         // in this method sets.
         card = CardAccount.copy(card, null, null, false, null, null, null, null,
               null, null, null, scannedEmbossedName, 2047);
      }
      // A non-card account arrives here as the same object, since every step skips it.
      return card == null ? receiver : card;
   }

   /**
    * The ScreenStyle argument goes to copy as given, with no null fallback.
    */
   public static AccountBase withSender(AccountBase account, ScreenStyle cardNumber) {
      CardAccount card = account instanceof CardAccount ? (CardAccount) account : null;
      if (card != null) {
         return CardAccount.copy(card, cardNumber, null, false, null, null,
               null, null, null, null, null, null, 4093);
      } else {
         return account;
      }
   }

   /**
    * A null cardholderName keeps the card's current cardholderFiledState.
    */
   public static AccountBase withReceiver(AccountBase account, ScreenStyle cardholderName) {
      CardAccount card = account instanceof CardAccount ? (CardAccount) account : null;
      if (card != null) {
         return CardAccount.copy(card, null, null, false, null,
               cardholderName == null ? ((CardAccount) account).cardholderFiledState : cardholderName,
               null, null, null, null, null, null, 4063);
      } else {
         return account;
      }
   }

   public static AccountBase withTitle(AccountBase account, String title) {
      CardAccount card = account instanceof CardAccount ? (CardAccount) account : null;
      if (card != null) {
         return CardAccount.copy(card, null, null, false, title, null,
               null, null, null, null, null, null, 4079);
      } else {
         return account;
      }
   }

   // Bits set in flags mark arguments that fall back to null.
   public static AccountBase copyWithItems(ChatStateCopier copier, AccountBase account, ScreenStyle cardNumber, String title,
                                       RecipientUiModel expMonth, ArrayList cardholderName, RequisiteInputMethod requisiteInputMethod,
                                       ArrayList recipientAvatarRes, String targetRecipient, int flags) {
      // Example: flags 0x28 nulls expMonth and requisiteInputMethod, so withStyle stores null and
      // withExtras keeps the phone's current requisiteInputMethod.
      if ((flags & 0x8) != 0) expMonth = null;
      if ((flags & 0x10) != 0) cardholderName = null;
      if ((flags & 0x20) != 0) requisiteInputMethod = null;
      if ((flags & 0x80) != 0) recipientAvatarRes = null;
      if ((flags & 0x100) != 0) targetRecipient = null;
      // Same null check on copier as in copyWithOptions.
      copier.getClass();

      // withOwner, withLabel and withStyle run in this order; only withLabel falls back, keeping
      // phoneNumber when title is null.
      AccountBase result = withOwner(account, cardNumber);
      result = withLabel(result, title);
      result = withStyle(result, expMonth);

      PhoneAccount phone = result instanceof PhoneAccount ? (PhoneAccount) result : null;
      if (phone != null) {
         phone = PhoneAccount.copy(phone, null, null, null, cardholderName, null,
               null, null, null, 495);
      }
      // withExtras keeps the current requisiteInputMethod on null, and withAvatar given null keeps
      // the current selectedCountry.
      result = withAvatar(withExtras(phone == null ? result : phone, requisiteInputMethod), null);

      phone = result instanceof PhoneAccount ? (PhoneAccount) result : null;
      if (phone != null) {
         phone = PhoneAccount.copy(phone, null, null, null, null, null, null, recipientAvatarRes,
               null, 383);
      }
      AccountBase avatar = phone == null ? result : phone;

      phone = avatar instanceof PhoneAccount ? (PhoneAccount) avatar : null;
      if (phone != null) {
         phone = PhoneAccount.copy(phone, null, null, null, null, null, null, null,
               targetRecipient, 255);
      }
      // Any input that is not a PhoneAccount comes back as the same object.
      return phone == null ? avatar : phone;
   }

   /**
    * A null number keeps the account's current phoneNumber.
    */
   public static AccountBase withLabel(AccountBase account, String number) {
      PhoneAccount phone = account instanceof PhoneAccount ? (PhoneAccount) account : null;
      if (phone != null) {
         return PhoneAccount.copy(phone, null, null, null, null, null,
               number == null ? ((PhoneAccount) account).phoneNumber : number,
               null, null, 447);
      } else {
         return account;
      }
   }

   /**
    * model is passed as given, null included, with no fallback.
    */
   public static AccountBase withStyle(AccountBase account, RecipientUiModel model) {
      PhoneAccount phone = account instanceof PhoneAccount ? (PhoneAccount) account : null;
      if (phone != null) {
         return PhoneAccount.copy(phone, null, null, model, null, null,
               null, null, null, 503);
      } else {
         return account;
      }
   }

   public static AccountBase withExtras(AccountBase account, RequisiteInputMethod requisiteInputMethod) {
      PhoneAccount phone = account instanceof PhoneAccount ? (PhoneAccount) account : null;
      if (phone != null) {
         return PhoneAccount.copy(phone, null, null, null, null,
               requisiteInputMethod == null ? ((PhoneAccount) account).requisiteInputMethod : requisiteInputMethod,
               null, null, null, 479);
      } else {
         return account;
      }
   }

   public static AccountBase withAvatar(AccountBase account, PhonePatternUiModel selectedCountry) {
      PhoneAccount phone = account instanceof PhoneAccount ? (PhoneAccount) account : null;
      if (phone != null) {
         return PhoneAccount.copy(phone,
               selectedCountry == null ? ((PhoneAccount) account).selectedCountry : selectedCountry,
               null, null, null, null, null, null, null, 509);
      } else {
         return account;
      }
   }

   /**
    * time is passed as given; unlike withLabel, a null is not replaced.
    */
   public static AccountBase withOwner(AccountBase account, ScreenStyle time) {
      PhoneAccount phone = account instanceof PhoneAccount ? (PhoneAccount) account : null;
      if (phone != null) {
         return PhoneAccount.copy(phone, null, time, null, null, null,
               null, null, null, 507);
      } else {
         return account;
      }
   }

   /**
    * Each of the four value arguments falls back to the card's current field when null, so a call
    * with all nulls passes the card's own four values back to copy.
    */
   public static AccountBase withNames(AccountBase account, String cardNumber, String cardExpiryMonth,
                                    String cardExpiryYear, RequisiteInputMethod requisiteInputMethod) {
      CardAccount card = account instanceof CardAccount ? (CardAccount) account : null;
      if (card == null) {
         return account;
      } else {
         return CardAccount.copy(card, null, null, false, null, null,
               null, requisiteInputMethod == null ? ((CardAccount) account).requisiteInputMethod : requisiteInputMethod,
               cardNumber == null ? ((CardAccount) account).cardNumber : cardNumber,
               cardExpiryMonth == null ? ((CardAccount) account).scannedExpDate : cardExpiryMonth,
               cardExpiryYear == null ? ((CardAccount) account).scannedEmbossedName : cardExpiryYear,
               null, 2175);
      }
   }
}
