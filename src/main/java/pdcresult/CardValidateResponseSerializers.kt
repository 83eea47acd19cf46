package pdcresult

import app.model4.WebConfigurationMiniApp

/**
 * The personal data change mini app's settings: its web page configuration ("webPageConf" of the
 * "personalDataChangeMiniapp" config), as PdcFlowV2 reads it from the app settings or, failing
 * that, from the bundled defaults.
 */
data class CardValidateResponseSerializers(val configuration: WebConfigurationMiniApp)
