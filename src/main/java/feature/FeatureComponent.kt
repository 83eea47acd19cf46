package feature

/**
 * The file feature as the Koin graph hands it out: the file transfer manager
 * ([app.download3.FileTransferManagerImpl], its download and upload parts) is bound under this type
 * when the feature's module is filled (DispatchFunction kind 12), and FeatureKoinContext's users
 * look it up by it.
 */
interface FeatureComponent
