package pagerdata

/**
 * One page of a [PagerData], drawn by JsonUtils.PageRow; its callers read no member of it.
 */
interface PageItem
