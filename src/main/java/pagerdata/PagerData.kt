package pagerdata

/**
 * The pages a design-system pager shows (JsonUtils.Pager draws them when there are two or more, one
 * numbered PageRow each through app.deferred.ComposeContentLambda kind 13).
 */
class PagerData(val pages: List<PageItem>)
