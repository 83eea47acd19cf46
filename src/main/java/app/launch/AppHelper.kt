package app.launch

import app.navigation3.MiniAppRouter

/**
 * The app's merged launcher helper under the name the payments component's constructor takes its
 * entrance launcher, notification helper and KPay helper by (MiniAppAuthBinding). The payments
 * readers cast the entrance launcher slot to MiniAppRouter and call its dispatchAction (MiniAppBase,
 * PaymentMainFlow, PaymentProcessFlow, the callback routes); MiniAppRouter's kinds are those
 * helpers (the entrance dialog, the push login state).
 */
typealias AppHelper = MiniAppRouter
