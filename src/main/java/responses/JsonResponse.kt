package responses

/**
 * An HTTP answer with its JSON body: the program's net.jalvovia.HttpResponse2, which
 * HttpClient2.execute gives (status code and `body` as a JSObject). DelegatingAdapter's
 * personalization request reads the answer's `body` through it.
 */
typealias JsonResponse = net.jalvovia.HttpResponse2
